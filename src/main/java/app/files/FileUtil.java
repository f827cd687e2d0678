package app.files;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.log.Logger;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil
{
	/**
	 * Returns the URI path when it names an existing file. Otherwise it reads the MediaStore DATA
	 * column, and returns null if the resolver gives no cursor or no row.
	 */
	public static String getFilePath(Context context, Uri uri)
	{
		String path = uri.getPath();
		File possibleFile = new File(path);
		if (!possibleFile.exists())
		{
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null)
			{
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
				cursor.close();
			}
			else
			{
				path = null;
			}
		}
		return path;
	}

	/**
	 * Writes the bitmap as JPEG at quality 90. Returns true on success and false on any exception.
	 * The stream is closed in finally, and close errors are ignored.
	 */
	public static boolean saveBitmap(Bitmap bmp, File file)
	{
		FileOutputStream os = null;
		try
		{

			os = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
			os.flush();
			return true;

		}
		catch (Exception e)
		{
			Logger.error("FileUtil", "save bitmap to file failed " + file.getAbsolutePath(), e);
		}
		finally
		{
			try
			{
				if (os != null) os.close();
			}
			catch (Exception e)
			{
			}
		}
		return false;
	}
}
