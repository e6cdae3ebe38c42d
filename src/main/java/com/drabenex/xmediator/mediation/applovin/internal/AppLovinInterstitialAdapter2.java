/*
 * Presents an interstitial that is built and loaded elsewhere as an InterstitialAdapter. Every
 * call delegates to the wrapper's adapter field. onLoad never requests an ad; it only reports
 * whether that adapter is already ready.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;

public final class AppLovinInterstitialAdapter2 extends InterstitialAdapter {
    /**
     * Taken from the params at construction. Its adapter does the work, and its value, when
     * non-null, supplies the bid id and network for the load info.
     */
    public final InterstitialCallbackWrapper interstitial;

    public AppLovinInterstitialAdapter2(InterstitialParams interstitialParams) {
        this.interstitial = interstitialParams.getInterstitial();
    }

    @Override
    public final AdapterShowListener getShowListener() {
        return this.interstitial.adapter.getShowListener();
    }

    @Override
    public final boolean isReady() {
        return this.interstitial.adapter.isReady();
    }

    @Override
    public final void onDestroy() {
        this.interstitial.adapter.destroy();
    }

    /**
     * Example: if the adapter is ready and value is null, the listener gets a default
     * AdapterLoadInfo; if the adapter is not ready, it gets Unexpected. With no load listener,
     * neither outcome is reported.
     */
    @Override
    public final void onLoad() {
        final InterstitialCallbackWrapper interstitialCallbackWrapper = this.interstitial;
        if (interstitialCallbackWrapper.adapter.isReady()) {
            LoadableListener loadListener = getLoadListener();
            if (loadListener != null) {
                final AdLoadInfoHolder adLoadInfoHolder = interstitialCallbackWrapper.value;
                loadListener.onLoaded(adLoadInfoHolder != null ? new AdapterLoadInfo(adLoadInfoHolder.getBidId(), adLoadInfoHolder.getNetwork(), null) : new AdapterLoadInfo());
                return;
            }
            return;
        }
        LoadableListener loadListener = getLoadListener();
        if (loadListener != null) {
            loadListener.onFailedToLoad(AdapterLoadError.Unexpected.INSTANCE);
        }
    }

    /**
     * Always shows without a placement id, so the SDK's plain show overload is used.
     */
    @Override
    public final void onShowed(Activity activity) {
        this.interstitial.adapter.showAd(activity, null);
    }

    @Override
    public final void setShowListener(AdapterShowListener adapterShowListener) {
        this.interstitial.adapter.setShowListener(adapterShowListener);
    }
}
