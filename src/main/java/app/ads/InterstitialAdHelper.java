package app.ads;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.log.Logger;
import app.remoteconfig.RemoteConfig;
import app.update.AccessChecker;

/**
 * Wraps one interstitial. It shows the ad only when the config flag is on, the capping time has
 * passed, the ad is loaded and the user is not allowed by AccessChecker. An intent can be held
 * back and launched when the ad closes.
 */
public class InterstitialAdHelper extends AdListener
{
    private static final String tag = "HD:adI-Helper";

    private Context context;
    private InterstitialAd interstitial;
    private RemoteConfig config;
    private boolean adOpened;
    private String[] keywords;
    private Intent pendingIntent;
    private boolean ignoreCapping;

    public InterstitialAdHelper(Context context, InterstitialAd ad, RemoteConfig config) {
        this.context = context;
        this.config = config;
        this.interstitial = ad;
        // Registering itself lets the open and close events drive the capping timestamp and the
        // pending launch.
        ad.setAdListener(this);
    }

    /**
     * Set the unit id before the first loadNewAd. The ad SDK needs it before a load.
     */
    public void setAdUnitId(String adId) {
        this.interstitial.setAdUnitId(adId);
    }

    @Override
    public void onAdLeftApplication() {
        Logger.debug(tag, "\tonAdLeftApplication");
    }

    @Override
    public void onAdLoaded() {
        Logger.debug(tag, "onAdLoaded " + interstitial);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        String reason = "";
        // Codes outside 0–3 are logged with an empty reason.
        switch (errorCode) {
        case 0:
            reason = "ERROR_CODE_INTERNAL_ERROR";
            break;
        case 1:
            reason = "ERROR_CODE_INVALID_REQUEST";
            break;
        case 2:
            reason = "ERROR_CODE_NETWORK_ERROR";
            break;
        case 3:
            reason = "ERROR_CODE_NO_FILL";
            break;
        }
        Logger.debug(tag, "\tonAdFailedToLoad " + errorCode + ":" + reason);
    }

    @Override
    public void onAdOpened() {
        adOpened = true;
        // This timestamp starts the capping window that shouldShowAd checks.
        AdPrefs.saveAdsFullTime(context, System.currentTimeMillis());
        Logger.debug(tag, "\tonAdOpened " + interstitial);
    }

    @Override
    public void onAdClosed() {
        // A close without a prior open means this listener missed the open event. The exception
        // stops the pending intent from being launched.
        if (!adOpened) {
            throw new IllegalStateException("super.onAdOpened is not called.");
        }
        Logger.debug(tag, "\tonAdClosed " + interstitial);
        if (pendingIntent != null) {
            // setFlags replaces any flags the caller set. NEW_TASK is required because this
            // context need not be an Activity.
            pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pendingIntent);
            // Cleared so that a single close launches the intent only once.
            pendingIntent = null;
        }
    }

    /**
     * Load new ad.
     */
    public InterstitialAdHelper loadNewAd() {
        Logger.debug(tag, "\tload new ad... (is loaded:" + interstitial.isLoaded() + ")");
        AdRequest.Builder builder = new AdRequest.Builder();
        // Keywords apply only to loads started after setKeywords.
        if (keywords != null) {
            for (String key : keywords) {
                builder.addKeyword(key);
            }
        }
        interstitial.loadAd(builder.build());
        return this;
    }

    /**
     * Should show interstitial ad? Ad should be shown only if config value is
     * true and duration after last ad is over capping. Shows the ad if it is
     * loaded.
     * 
     * @param propByConfig
     *            config key
     * @param resDefault
     *            default value
     * @return true=ad can be showed
     */
    public boolean shouldShowAd(int propByConfig, int resDefault) {
        // Besides deciding, this calls show() itself when every check passes.
        String key = context.getString(propByConfig);
        boolean showAd = config.getBoolean(key, context.getResources().getBoolean(resDefault));
        Logger.debug(tag,
                "\t" + (showAd ? "show ad" : "not show ad") + " by config "
                        + "\"" + key + "\"");
        if (showAd) {
            long lastTime = AdPrefs.getAdsFullTime(context);
            long capping = AdPrefs.getCappingTime(context);
            Logger.debug(tag, "\tad capping " + capping + "min.");
            // Here the context itself, not its application context, must implement AccessChecker,
            // or this cast throws.
            boolean freeForUser = (((AccessChecker) context).isAllowed(context));
            // Example: a capping of 10 gives 600000 ms. An ad opened 7 minutes ago (diff 420000)
            // is skipped, and exactly 10 minutes still counts as too short because of <=.
            long loadedMaxTime = capping * 60000;
            long diff = System.currentTimeMillis() - lastTime;
            // ignoreCapping skips only the time check. The ad must still be loaded and the user
            // not allowed.
            if (!this.ignoreCapping && diff <= loadedMaxTime) {
                showAd = false;
                Logger.debug(tag, "\tno ad, too short " + (diff / 60000) + "min.");
            } else {
                Logger.debug(tag, "\tcapping is over, show ad " + (diff / 60000) + "min.");
                showAd = false;
                // ad could be loaded
                if (interstitial != null && interstitial.isLoaded() && !freeForUser) {
                    // true is returned only when show() was called here. A false result never
                    // shows anything.
                    showAd = true;
                    interstitial.show();
                }
            }
        }
        return showAd;
    }

    /**
     * Show ad and launch activity on close.
     * 
     * @param intent
     *            intent launched on closed
     * @param adConfignameKey
     *            ad key for config to manage reactivation of ad
     * @param resDefault
     *            default status value
     * @return true: show ad, false: don't show ad and launch intent
     */
    public boolean showAdOrLaunch(Intent intent, int adConfignameKey, int resDefault) {
        boolean show = shouldShowAd(adConfignameKey, resDefault);
        if (show) {
            // The intent is launched from onAdClosed. A null intent here means nothing is launched
            // after the ad.
            pendingIntent = intent;
        } else {
            // No ad was shown, so the intent is launched at once, with its flags replaced by
            // NEW_TASK.
            if (!show & intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        return show;
    }

    /**
     * @param ignoreCapping
     *            true: ignore capping, false: use capping value (default)
     * @see #shouldShowAd(int, int)
     */
    public void setIgnoreCapping(boolean ignoreCapping) {
        this.ignoreCapping = ignoreCapping;
    }

    /**
     * Set keywords for ad.
     *
     * @param keywords
     *            keywords
     */
    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

}
