// Stand-in for the Moloco SDK (com.moloco.sdk:moloco-sdk, not served): only the members the
// Moloco adapter calls. Ads load after a short delay; an ad unit id starting with "fail" does not fill.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.StandInAd;

public class Banner extends FrameLayout implements AdLoad {
    private final String adUnitId;
    private final int widthDp;
    private final int heightDp;
    private BannerAdShowListener showListener;
    private boolean loaded;
    private boolean destroyed;

    Banner(Context context, String adUnitId, int widthDp, int heightDp) {
        super(context);
        this.adUnitId = adUnitId;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setAdShowListener(BannerAdShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void load(String bidResponse, AdLoad.Listener listener) {
        StandInAd.later(() -> {
            if (destroyed) return;
            if (StandInAd.shouldFail(adUnitId)) {
                listener.onAdLoadFailed(new MolocoAdError(adUnitId, MolocoAdError.ErrorType.AD_LOAD_FAILED));
                return;
            }
            loaded = true;
            removeAllViews();
            MolocoAd ad = new MolocoAd(adUnitId);
            android.view.View view = StandInAd.bannerView(getContext(), "Moloco banner", widthDp, heightDp);
            view.setOnClickListener(v -> {
                if (showListener != null) showListener.onAdClicked(ad);
            });
            addView(view);
            listener.onAdLoadSuccess(ad);
            if (showListener != null) showListener.onAdShowSuccess(ad);
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
