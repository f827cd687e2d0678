/*
 * Emulator check on Build.PRODUCT and a mutable static run mode that starts as release.
 */
package app.device;

import android.os.Build;

public class AppEnvironment
{

	public static boolean isEmulator()
	{
		if (Build.PRODUCT.contains("sdk_google"))
		{
			return true;
		}
		return false;
	}

	public enum Mode
	{
		testLocal, testProduction, release;
	}

	public static Mode mode = Mode.release;
}
