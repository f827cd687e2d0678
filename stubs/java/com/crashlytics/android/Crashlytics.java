// Stand-in for Crashlytics: messages go to the device log, no crash report is sent.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(String msg) {
        Log.i("Crashlytics", msg);
    }
}
