/*
 * Extends the interstitial helper with MainActivity hooks, and each hook calls the superclass
 * first. A closed ad makes the activity's adManager load the next one. The activity's recording
 * flag is set true when an ad opens and false when one fails to load.
 */
package net.brivabex.fm;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

import app.ads.InterstitialAdHelper;
import app.remoteconfig.RemoteConfig;

class InterstitialAdListener extends InterstitialAdHelper {

    final MainActivity activity;

    InterstitialAdListener(MainActivity activity, Context context, InterstitialAd mInterstitialAd, RemoteConfig remoteConfig) {
        super(context, mInterstitialAd, remoteConfig);
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.adManager.loadNewAd();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.recording = false;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        activity.recording = true;
    }
}
