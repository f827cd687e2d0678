// Stand-in for the Google Mobile Ads SDK's banner AdView: a plain view; every load reports loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    AdListener listener;
    public AdRequest lastRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFCFD8DC);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        // Reports loaded synchronously, inside loadAd itself, whereas the SDK loads asynchronously
        // and may fail.
        if (listener != null) listener.onAdLoaded();
    }
}
