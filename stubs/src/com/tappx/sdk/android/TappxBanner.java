// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.StandInAd;

public class TappxBanner extends FrameLayout {
    public enum AdSize {
        SMART_BANNER(320, 50), BANNER_320x50(320, 50), BANNER_728x90(728, 90), BANNER_300x250(300, 250);

        final int width;
        final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final String appKey;
    private TappxBannerListener listener;
    private AdSize adSize = AdSize.SMART_BANNER;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public TappxBanner(Context context, String appKey) {
        super(context);
        this.appKey = appKey;
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setEnableAutoRefresh(boolean enable) {
        this.autoRefresh = enable;
    }

    public void loadAd(AdRequest request) {
        StandInAd.later(() -> {
            if (destroyed || listener == null) return;
            if (StandInAd.shouldFail(appKey)) {
                listener.onBannerLoadFailed(this, TappxAdError.NO_FILL);
                return;
            }
            removeAllViews();
            android.view.View ad = StandInAd.bannerView(getContext(), "Tappx banner", adSize.width, adSize.height);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onBannerClicked(this);
            });
            addView(ad);
            listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
