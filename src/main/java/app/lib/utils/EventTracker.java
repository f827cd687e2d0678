/*
 * Sends a named event with an empty parameter bundle to Firebase Analytics, fetching the shared
 * instance on each call.
 */
package app.lib.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventTracker {

    /**
     * Records a named event with the analytics service.
     */
    public static void track(Context context, String name) {
        FirebaseAnalytics.getInstance(context).logEvent(name, new Bundle());
    }
}
