/*
 * Builds HTTP header maps for requests. One map carries the device id, encrypted with a fresh salt
 * and a key string built from the package name via Encryptor.scramble. The other carries an app
 * user-agent string. Each call creates a new map.
 */
package app.headers;

import android.content.Context;
import android.util.Base64;

import app.crypto.Encryptor;
import app.device.DeviceInfo;
import app.log.Logger;
import app.update.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders
{
	public static Map<String,String> buildHeaders(Context context)
	{
		HashMap<String,String> headers = new HashMap<String, String>();

		AppInfo app = AppInfo.create(context);

		DeviceInfo device = DeviceInfo.getInstance(context);

		try{
		// A new salt for every call, sent base64-encoded as x-iv beside the ciphertext.
		byte[] salt = Encryptor.generateSalt();
		String ivBase64 = Encryptor.toBase64(salt);
		String pkw = Encryptor.scramble(app.packageName);

		Encryptor encryptor = new Encryptor(pkw, salt);

		byte[] encrypted = encryptor.encrypt(device.getDeviceId());
		// URL_SAFE writes '-' and '_' in place of '+' and '/'. NO_WRAP leaves out the closing line
		// break, which no header value may hold.
		String hid = Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);

		headers.put("x-uuid", hid);
		headers.put("x-iv", ivBase64);

		}catch (Exception e)
		{
			// On failure x-uuid carries the unencrypted device JSON instead.
			headers.put("x-uuid", device.toJson().toString());
			Logger.error("HD", "create header", e);
		}

		return headers;
	}

	public static Map<String,String> buildUserAgentHeader(Context context)
	{
		Map<String,String> headers = new HashMap<>();

		AppInfo app = AppInfo.create(context);

		// The format is osName; packageName/name;versionName/versionCode. For example, package
		// com.example, name Demo, version 1.2 and code 5 give "<os>; com.example/Demo;1.2/5".
		StringBuilder ua = new StringBuilder();
		ua.append(app.osName);
		ua.append("; ");
		ua.append(app.packageName);
		ua.append("/");
		ua.append(app.name);
		ua.append(";");
		ua.append(app.versionName);
		ua.append("/");
		ua.append(app.versionCode);

		headers.put("x-user-agent" , ua.toString());
		return headers;
	}


}
