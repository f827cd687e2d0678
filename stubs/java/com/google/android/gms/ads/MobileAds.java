// Stand-in for the Google Mobile Ads SDK's MobileAds: no ad network is reached here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
