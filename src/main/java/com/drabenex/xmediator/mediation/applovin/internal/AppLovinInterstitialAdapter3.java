/*
 * Adapts an AppLovinInterstitial to the InterstitialAdapter base class, forwarding load,
 * readiness, show, destroy and listener calls. onLoad hands the wrapped object an
 * InterstitialLoadCallback, which turns a loaded MaxAd into an AdapterLoadInfo or passes the
 * failure on to the load listener held by the base class. The show and expiration listeners are
 * stored on the wrapped object rather than here.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;

import java.util.Collections;

public final class AppLovinInterstitialAdapter3 extends InterstitialAdapter implements ShowableFromAdSpace, Expirable {
    public final AppLovinInterstitial adapter;

    public AppLovinInterstitialAdapter3(AppLovinInterstitial adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoad() {
        AppLovinInterstitialAdapter3.InterstitialLoadCallback callback = new AppLovinInterstitialAdapter3.InterstitialLoadCallback(this);
        // Each onLoad creates a new callback tied to this adapter.
        this.adapter.initializeAd(callback);
    }

    @Override
    public boolean isReady() {
        return this.adapter.isReady();
    }

    @Override
    public void onShowed(Activity activity) {
        // Without an ad space, the wrapped object receives null as the placement.
        this.adapter.showAd(activity, null);
    }

    @Override
    public void onShowed(Activity activity, String adSpaceId) {
        this.adapter.showAd(activity, adSpaceId);
    }

    @Override
    public void onDestroy() {
        this.adapter.destroy();
    }

    @Override
    public AdapterShowListener getShowListener() {
        return this.adapter.showListener;
    }

    @Override
    public void setShowListener(AdapterShowListener adapterShowListener) {
        this.adapter.showListener = adapterShowListener;
    }

    @Override
    public AdapterExpirationListener getExpirationListener() {
        // The getter reads the listener field of the wrapped object's expiration holder, while the
        // setter uses setListener.
        return this.adapter.expiration.listener;
    }

    @Override
    public void setExpirationListener(AdapterExpirationListener adapterExpirationListener) {
        this.adapter.expiration.setListener(adapterExpirationListener);
    }

    public static final class InterstitialLoadCallback implements AppLovinInterstitial.LoadCallback {
        public final AppLovinInterstitialAdapter3 owner;

        public InterstitialLoadCallback(AppLovinInterstitialAdapter3 owner) {
            this.owner = owner;
        }

        @Override
        public void onLoadFailed(AdapterLoadError.RequestFailed adapterLoadError) {
            // This uses the base class's load listener, unlike the banner wrapper, which keeps it
            // on the wrapped object; when it is null, nobody is notified.
            LoadableListener loadListener = this.owner.getLoadListener();
            if (loadListener != null) {
                loadListener.onFailedToLoad(adapterLoadError);
            }

        }

        @Override
        public void onLoaded(MaxAd ad) {
            LoadableListener loadListener = this.owner.getLoadListener();
            if (loadListener != null) {
                // The creative id, the network name and a one-entry map under "reported_ecpm" from
                // AdUtils.getRevenueValue form the load info.
                loadListener.onLoaded(new AdapterLoadInfo(ad.getCreativeId(), ad.getNetworkName(), Collections.singletonMap("reported_ecpm", AdUtils.getRevenueValue(ad))));
            }

        }
    }
}
