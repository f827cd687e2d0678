/*
 * Checks and requests runtime permissions through the support library, always asking only for
 * those not yet granted. missing filters the list with checkSelfPermission, and both request
 * methods use its result with the same request code, so the activity's result callback sees
 * REQUEST_PERMISSIONS whichever method was used. The three-argument form first shows a one-button
 * dialog when the platform says a rationale is due.
 */
package app.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Request code sent with every request and returned to the activity's
     * onRequestPermissionsResult.
     */
    static final int REQUEST_PERMISSIONS = 1;

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Also true for an empty array, since nothing can be missing.
        return missing(context, permissions).length == 0;
    }

    /**
     * Asks for the permissions not granted yet; nothing happens when all are granted.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        String[] missing = missing(activity, permissions);
        if (missing.length > 0) ActivityCompat.requestPermissions(activity, missing, REQUEST_PERMISSIONS);
    }

    /**
     * As requestPermissions, but when the user refused one of them before, the message is shown
     * first and the request follows its OK.
     */
    public static void requestPermissions(final Activity activity, String[] permissions, String message) {
        final String[] missing = missing(activity, permissions);
        if (missing.length == 0) return;
        for (String permission : missing) {
            // One permission needing a rationale is enough to show the dialog, and the request
            // that follows still covers every missing permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                new AlertDialog.Builder(activity).setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closing the dialog without pressing OK sends no request.
                                ActivityCompat.requestPermissions(activity, missing, REQUEST_PERMISSIONS);
                            }
                        }).show();
                return;
            }
        }
        ActivityCompat.requestPermissions(activity, missing, REQUEST_PERMISSIONS);
    }

    static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Missing permissions keep their input order, and duplicates stay duplicated.
        return missing.toArray(new String[0]);
    }
}
