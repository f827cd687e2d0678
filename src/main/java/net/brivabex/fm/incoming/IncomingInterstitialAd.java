/*
 * Interstitial helper tied to one incoming-call fragment. It keeps the base helper's behaviour and
 * adds two reactions that act on that fragment and its activity.
 */
package net.brivabex.fm.incoming;

import android.content.Context;

import app.ads.InterstitialAdHelper;
import app.remoteconfig.RemoteConfig;
import app.log.Logger;

import com.google.android.gms.ads.InterstitialAd;

class IncomingInterstitialAd extends InterstitialAdHelper {

    final IncomingCallFragment owner;

    IncomingInterstitialAd(IncomingCallFragment owner, Context context, InterstitialAd interstitialAd, RemoteConfig remoteConfig) {
        super(context, interstitialAd, remoteConfig);
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        try {
            // Closing the ad finishes the hosting activity. Any exception here, such as a detached
            // fragment returning null, is logged instead of thrown.
            owner.getActivity().finish();
        } catch (Exception e) {
            Logger.error("FM:INCFG", "fail to finish incoming call activity");
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        // After the base failure handling, a failed load sets the owner's inherited answered flag.
        owner.answered = true;
    }
}
