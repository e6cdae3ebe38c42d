// Stand-in for the Amazon Publisher Services (DTB) SDK (com.amazon.android:aps-sdk, not served): only the
// members the APS adapter and the app call. The interstitial loads the bid it is given by its bid info and shows as
// a plain fullscreen dialog; a video bid reports its video completed when closed.
package com.amazon.device.ads;

import android.content.Context;

import standin.ads.StandInAd;

public class DTBAdInterstitial {
    private final Context context;
    private final DTBAdInterstitialListener listener;
    private DTBAdResponse response;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        StandInAd.later(() -> {
            response = DTBAdResponse.forBidInfo(bidInfo);
            if (response == null) {
                listener.onAdFailed(null);
            } else {
                listener.onAdLoaded(null);
            }
        });
    }

    public void show() {
        final DTBAdResponse shown = response;
        if (shown == null) return;
        response = null;
        StandInAd.showFullscreen(context, "Amazon APS " + (shown.isVideo() ? "video" : "interstitial"),
                () -> {
                    listener.onAdOpen(null);
                    listener.onImpressionFired(null);
                },
                () -> {
                    listener.onAdClicked(null);
                    listener.onAdLeftApplication(null);
                },
                () -> {
                    if (shown.isVideo()) listener.onVideoCompleted(null);
                    listener.onAdClosed(null);
                });
    }
}
