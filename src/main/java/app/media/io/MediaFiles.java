/*
 * Builds a path for a new .mp4 file in the external storage root, creating that directory if
 * needed; no file is created.
 */
package app.media.io;

import android.os.Environment;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MediaFiles {
    @SuppressWarnings("deprecation")
    public static final File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }
    public static final String createTempVideoPath() {
        File dir = getExternalStorageDir();
        dir.mkdirs();
        // The timestamp runs from two-digit year to seconds, so calls within the same second
        // return the same path.
        DateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        String timestamp = format.format(System.currentTimeMillis());
        return dir.getAbsolutePath() + File.separator +"faketime" + timestamp + ".mp4";
    }
    

}
