/*
 * Wraps an AppLovinAdSpaceUpdater so it can act as the mediation banner adapter, forwarding load,
 * destroy, listener and expiration calls to it. The view and the impression-aware flag are copied
 * from the wrapped object once, at construction, and then kept here, while the show and load
 * listeners live on the wrapped object itself. A load passes a BannerLoadCallback that reports the
 * result to the load listener and then copies the wrapped object's current view back into this
 * wrapper. Ad space changes are stored on the wrapped object and pushed to its MaxAdView when one
 * exists.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.drabenex.xmediator.core.domain.banner.AdSpaceUpdatable;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Collections;

public final class AppLovinBannerAdapter2 implements BannerAdapter, AdSpaceUpdatable, Expirable {
    public boolean networkImpressionAware;
    public final AppLovinAdSpaceUpdater adapter;
    public View view;

    public AppLovinBannerAdapter2(AppLovinAdSpaceUpdater adapter) {
        this.adapter = adapter;
        // This is a snapshot; a later change to adapter.view reaches this field only through
        // setView or a successful load callback.
        this.view = this.adapter.view;
        this.networkImpressionAware = this.adapter.networkImpressionAware;
    }

    @Override
    public boolean getNetworkImpressionAware() {
        return this.networkImpressionAware;
    }

    @Override
    public AdapterShowListener getShowListener() {
        return this.adapter.showListener;
    }

    @Override
    public LoadableListener getLoadListener() {
        return this.adapter.loadListener;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public void load() {
        // Each load gets a fresh callback bound to this wrapper, so onLoaded can refresh the view
        // field of this instance.
        AppLovinBannerAdapter2.BannerLoadCallback callback = new AppLovinBannerAdapter2.BannerLoadCallback(this);
        this.adapter.load(callback);
    }

    @Override
    public void destroy() {
        this.adapter.destroy();
    }

    @Override
    public void setNetworkImpressionAware(boolean b) {
        this.networkImpressionAware = b;
    }

    @Override
    public void setShowListener(AdapterShowListener adapterShowListener) {
        this.adapter.showListener = adapterShowListener;
    }

    @Override
    public void setLoadListener(LoadableListener loadableListener) {
        this.adapter.loadListener = loadableListener;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void updateAdSpace(String newAdSpaceId) {
        AppLovinAdSpaceUpdater adapter = this.adapter;
        // First commit: new DeferredLogMessage(13, adapter, newAdSpaceId), held out of the build (see held-out.txt);
        // until it comes in, this lambda logs in its place.
        XMediatorLogger.INSTANCE.info_brL6HTI(adapter.logCategory, () -> "Banner " + adapter.adUnitId + " ad space: " + newAdSpaceId);
        // The id is stored even when adView is null; in that case setPlacement is not called here
        // and only the stored value changes.
        adapter.adSpace = newAdSpaceId;
        MaxAdView adView = adapter.adView;
        if (adView != null) {
            adView.setPlacement(newAdSpaceId);
        }
    }

    @Override
    public AdapterExpirationListener getExpirationListener() {
        // Expiration state sits in the wrapped object's expirationTracker; the getter reads its
        // listener field directly, while the setter goes through setListener.
        return this.adapter.expirationTracker.listener;
    }

    @Override
    public void setExpirationListener(AdapterExpirationListener adapterExpirationListener) {
        this.adapter.expirationTracker.setListener(adapterExpirationListener);
    }

    public static final class BannerLoadCallback implements AppLovinAdSpaceUpdater.LoadCallback {
        public final AppLovinBannerAdapter2 owner;

        public BannerLoadCallback(AppLovinBannerAdapter2 owner) {
            this.owner = owner;
        }

        @Override
        public void onLoaded(MaxAd ad) {
            LoadableListener loadListener = this.owner.adapter.loadListener;
            if (loadListener != null) {
                // The load info carries the creative id and network name from the MaxAd plus a
                // one-entry map whose key is "reported_ecpm", valued by AdUtils.getRevenueValue;
                // with no listener set the result is dropped, but the view below is still
                // refreshed.
                loadListener.onLoaded(new AdapterLoadInfo(ad.getCreativeId(), ad.getNetworkName(), Collections.singletonMap("reported_ecpm", AdUtils.getRevenueValue(ad))));
            }

            // The banner view may be replaced by the load
            this.owner.view = this.owner.adapter.view;
        }

        @Override
        public void onLoadFailed(AdapterLoadError.RequestFailed adapterLoadError) {
            // The listener is read when the callback fires, not when load() ran, so a listener set
            // in between still receives the failure.
            LoadableListener loadListener = this.owner.adapter.loadListener;
            if (loadListener != null) {
                loadListener.onFailedToLoad(adapterLoadError);
            }

        }
    }
}
