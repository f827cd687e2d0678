/*
 * Opens store pages: each public method builds a URL from string resources, and open sends a view
 * intent for it.
 */
package app.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.call.R;

/**
 * Opens store pages. The context need not be an activity, so each page starts in a new task.
 */
public class AppActions {

    /**
     * This app's page in the store.
     */
    public static void openGooglePlay(Context context) {
        // The package name is appended directly to the resource text, with no separator added.
        open(context, context.getString(R.string.google_play_app_detail) + context.getPackageName());
    }

    /**
     * This app's page in the store, where a newer version can be installed.
     */
    public static void openAppPage(Context context) {
        openGooglePlay(context);
    }

    /**
     * The publisher's apps in the store.
     */
    public static void openMoreApps(Context context) {
        open(context, context.getString(R.string.google_play_more_apps));
    }

    static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
