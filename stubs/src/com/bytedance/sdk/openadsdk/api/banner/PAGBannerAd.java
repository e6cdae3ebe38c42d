// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): only the members the Pangle
// adapters call. Ads load after a short delay; a placement id starting with "fail" does not fill.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.PAGAd;

import standin.ads.StandInAd;

public class PAGBannerAd extends PAGAd<PAGBannerAdInteractionListener> {
    private final PAGBannerSize size;
    private FrameLayout view;

    private PAGBannerAd(String placementId, PAGBannerSize size) {
        super(placementId);
        this.size = size;
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        StandInAd.later(() -> {
            if (!canFill(placementId) || appContext == null) {
                listener.onError(20001, "No fill for " + placementId);
                return;
            }
            listener.onAdLoaded(new PAGBannerAd(placementId, request.size));
        });
    }

    public View getBannerView() {
        if (view == null) {
            view = new FrameLayout(appContext);
            View ad = StandInAd.bannerView(appContext, "Pangle banner", size.width, size.height);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            view.addView(ad);
            StandInAd.later(() -> {
                if (listener != null) listener.onAdShowed();
            });
        }
        return view;
    }

    public void destroy() {
        listener = null;
        view = null;
    }
}
