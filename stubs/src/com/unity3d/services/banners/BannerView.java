// Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads, not served): only the members the
// Unity adapter calls. The banner fills after a short delay unless its placement id starts with "fail".
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;

import standin.ads.StandInAd;

public class BannerView extends FrameLayout {
    public abstract static class Listener {
        public void onBannerLoaded(BannerView bannerAdView) {
        }

        public void onBannerShown(BannerView bannerAdView) {
        }

        public void onBannerClick(BannerView bannerAdView) {
        }

        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }

        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }

    private final String placementId;
    private final UnityBannerSize size;
    private Listener listener;
    private boolean destroyed;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public String getPlacementId() {
        return placementId;
    }

    public UnityBannerSize getSize() {
        return size;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(UnityAdsLoadOptions options) {
        StandInAd.later(() -> {
            if (destroyed || listener == null) return;
            if (!UnityAds.isInitialized() || StandInAd.shouldFail(placementId)) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for " + placementId, BannerErrorCode.NO_FILL));
                return;
            }
            removeAllViews();
            android.view.View ad = StandInAd.bannerView(getContext(), "Unity Ads banner", size.getWidth(), size.getHeight());
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onBannerClick(this);
            });
            addView(ad);
            listener.onBannerLoaded(this);
            listener.onBannerShown(this);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
