// Stand-in for the Amazon Publisher Services (DTB) SDK (com.amazon.android:aps-sdk, not served): only the
// members the APS adapter and the app call. The banner renders a plain page for a bid it is given by its bid info;
// an unknown bid info fails the load. The impression fires once the loaded banner is on screen.
package com.amazon.device.ads;

import android.content.Context;
import android.webkit.WebView;

import standin.ads.StandInAd;

public class DTBAdView extends WebView {
    private final DTBAdBannerListener listener;
    private boolean loaded;
    private boolean impressionFired;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> {
            listener.onAdClicked(this);
            listener.onAdLeftApplication(this);
        });
    }

    public void fetchAd(String bidInfo) {
        StandInAd.later(() -> {
            DTBAdResponse response = DTBAdResponse.forBidInfo(bidInfo);
            if (response == null) {
                listener.onAdFailed(this);
                return;
            }
            loadData("<html><body style=\"margin:0;background:#ccc;text-align:center\">Amazon APS banner "
                    + response.getSize().getWidth() + "x" + response.getSize().getHeight() + "</body></html>",
                    "text/html", "utf-8");
            loaded = true;
            listener.onAdLoaded(this);
            if (isAttachedToWindow()) fireImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fireImpression();
    }

    private void fireImpression() {
        if (!loaded || impressionFired) return;
        impressionFired = true;
        listener.onImpressionFired(this);
    }
}
