// Stand-in for the Moloco SDK (com.moloco.sdk:moloco-sdk, not served): only the members the
// Moloco adapter calls. Ads load after a short delay; an ad unit id starting with "fail" does not fill. Show has no activity to draw on, so it reports the ad shown and, a moment later, hidden.
package com.moloco.sdk.publisher;

import standin.ads.StandInAd;

public class InterstitialAd implements AdLoad {
    protected final String adUnitId;
    private boolean loaded;
    private boolean destroyed;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void load(String bidResponse, AdLoad.Listener listener) {
        StandInAd.later(() -> {
            if (destroyed) return;
            if (StandInAd.shouldFail(adUnitId)) {
                listener.onAdLoadFailed(new MolocoAdError(adUnitId, MolocoAdError.ErrorType.AD_LOAD_FAILED));
            } else {
                loaded = true;
                listener.onAdLoadSuccess(new MolocoAd(adUnitId));
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    public void show(InterstitialAdShowListener listener) {
        MolocoAd ad = new MolocoAd(adUnitId);
        if (!loaded || destroyed) {
            listener.onAdShowFailed(new MolocoAdError(adUnitId, MolocoAdError.ErrorType.AD_SHOW_ERROR_NOT_LOADED));
            return;
        }
        loaded = false;
        StandInAd.showFullscreen(Moloco.appContext, "Moloco ad", () -> onShown(listener, ad), () -> listener.onAdClicked(ad), () -> onHidden(listener, ad));
    }

    void onShown(InterstitialAdShowListener listener, MolocoAd ad) {
        listener.onAdShowSuccess(ad);
    }

    void onHidden(InterstitialAdShowListener listener, MolocoAd ad) {
        listener.onAdHidden(ad);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
