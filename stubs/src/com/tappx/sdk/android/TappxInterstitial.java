// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

import android.content.Context;

import standin.ads.StandInAd;

public class TappxInterstitial {
    private final Context context;
    private final String appKey;
    private TappxInterstitialListener listener;
    private boolean autoShow = true;
    private boolean ready;
    private boolean destroyed;

    public TappxInterstitial(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAutoShowWhenReady(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd(AdRequest request) {
        StandInAd.later(() -> {
            if (destroyed || listener == null) return;
            if (StandInAd.shouldFail(appKey)) {
                listener.onInterstitialLoadFailed(this, TappxAdError.NO_FILL);
                return;
            }
            ready = true;
            listener.onInterstitialLoaded(this);
            if (autoShow) show();
        });
    }

    public void show() {
        if (!ready || destroyed) return;
        ready = false;
        StandInAd.showFullscreen(context, "Tappx Interstitial",
                () -> { if (listener != null) listener.onInterstitialShown(this); },
                () -> { if (listener != null) listener.onInterstitialClicked(this); },
                () -> { if (listener != null) listener.onInterstitialDismissed(this); });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
