/*
 * Keeps ad pacing values in default shared preferences: a capping interval and the time an
 * interstitial last opened, both longs written synchronously with commit().
 */
package app.ads;

import android.content.Context;
import android.preference.PreferenceManager;

public class AdPrefs
{
    /**
     * Save capping time in minute
     */
    public static void saveCappingTime(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(PREF_CAPPING_ADS_FULL, time).commit();
    }

    /**
     * Save only when time is not later than the current time.
     *
     * @param time
     *            time in milliseconds
     */
    public static void saveAdsFullTime(Context context, long time) {
        // A future time is dropped and the previously stored value stays.
        if (time <= System.currentTimeMillis()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(PREF_ADS_FULL, time).commit();
        }
    }

    public static long getCappingTime(Context context) {
        // 10 until a value has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_CAPPING_ADS_FULL, 10);
    }

    public static long getAdsFullTime(Context context) {
        // 0 until set, so the elapsed time since it is huge and any capping check passes.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_ADS_FULL, 0);
    }

    private static final String PREF_ADS_FULL = "pref_ads_full";
    private static final String PREF_CAPPING_ADS_FULL = "pref_capping_ads_full";
}
