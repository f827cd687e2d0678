/*
 * Decides per banner whether to show it, then requests an ad. loadAd reads a remote config flag
 * named by a string resource, suppresses the banner when the application's AccessChecker allows
 * the user, shows or hides the view to match, and registers itself as listener so load results are
 * logged with that key. Keywords set beforehand go into the request.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.log.Logger;
import app.remoteconfig.RemoteConfig;
import app.update.AccessChecker;

public class BannerAdHelper extends AdListener
{
    String logTag = "HD:adB-Helper";
    protected Context context;
    protected String adKey;
    protected RemoteConfig config;
    protected AdView adView;
    protected String[] keywords;

    public BannerAdHelper(Context context, RemoteConfig config) {
        this.context = context;
        this.config = config;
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

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger.debug(logTag, adKey + " ad loaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.error(logTag, adKey + " not load:" + errorCode);
    }

    /**
     * The default comes from a boolean resource rather than a literal.
     */
    public BannerAdHelper loadAdById(AdView adView, int adKeyId, int resDefault) {
        loadAd(adView, adKeyId, context.getResources().getBoolean(resDefault));
        return this;
    }

    public BannerAdHelper loadAd(AdView adView, int adKeyId, boolean defaultValue) {
        this.adView = adView;
        this.adKey = context.getString(adKeyId);
        boolean showAd = this.config.getBoolean(this.adKey, defaultValue);
        // Non-short-circuit &, so isAllowed runs even when the flag is false; the application
        // context must be an AccessChecker or the cast throws. The banner shows only for flag true
        // and isAllowed false.
        showAd = showAd & (!((AccessChecker) this.context.getApplicationContext()).isAllowed(context));
        // GONE rather than INVISIBLE, so a hidden banner takes no layout space.
        adView.setVisibility(showAd ? View.VISIBLE : View.GONE);
        adView.setAdListener(this);
        if (showAd) {
            AdRequest.Builder builder = new AdRequest.Builder();
            if (keywords != null) {
                for (String key : keywords) {
                    builder.addKeyword(key);
                }
            }
            Logger.debug(logTag, "\tload ad...");
            adView.loadAd(builder.build());
        }
        Logger.debug(logTag, (showAd ? "\tshow ad" : "\tnot show ad") + " of " + adKey);
        return this;
    }
}
