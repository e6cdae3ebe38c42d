// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

import android.content.Context;

import standin.ads.StandInAd;

public class TappxRewardedVideo {
    private final Context context;
    private final String appKey;
    private TappxRewardedVideoListener listener;
    private boolean autoShow = true;
    private boolean ready;
    private boolean destroyed;

    public TappxRewardedVideo(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void setListener(TappxRewardedVideoListener listener) {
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
                listener.onRewardedVideoLoadFailed(this, TappxAdError.NO_FILL);
                return;
            }
            ready = true;
            listener.onRewardedVideoLoaded(this);
            if (autoShow) show();
        });
    }

    public void show() {
        if (!ready || destroyed) return;
        ready = false;
        StandInAd.showFullscreen(context, "Tappx RewardedVideo",
                () -> { if (listener != null) listener.onRewardedVideoStart(this); },
                () -> { if (listener != null) listener.onRewardedVideoClicked(this); },
                () -> { if (listener != null) { listener.onRewardedVideoCompleted(this); listener.onRewardedVideoClosed(this); }; });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
