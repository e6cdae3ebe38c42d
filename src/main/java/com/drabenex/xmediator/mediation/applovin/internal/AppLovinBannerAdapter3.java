/*
 * Presents an already prepared AppLovin banner to the mediator as a BannerAdapter. Listener
 * get/set and destroy go straight to the inner AppLovinAdSpaceUpdater, so both objects share one
 * pair of listeners. The view and the impression-awareness flag are copied at construction and
 * then kept separately here.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.view.View;

import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;

public final class AppLovinBannerAdapter3 implements BannerAdapter {
    public final BannerCallbackWrapper bannerState;
    public boolean impressionAware;
    public View view;

    public AppLovinBannerAdapter3(BannerParams bannerParams) {
        this.bannerState = bannerParams.getBanner();
        // After construction, setView and setNetworkImpressionAware change only these copies, not
        // the inner adapter's fields.
        AppLovinAdSpaceUpdater adapter = this.bannerState.adapter;
        this.view = adapter.view;
        this.impressionAware = adapter.networkImpressionAware;
    }

    @Override
    public void destroy() {
        this.bannerState.adapter.destroy();
    }

    @Override
    public LoadableListener getLoadListener() {
        return this.bannerState.adapter.loadListener;
    }

    @Override
    public boolean getNetworkImpressionAware() {
        return this.impressionAware;
    }

    @Override
    public AdapterShowListener getShowListener() {
        return this.bannerState.adapter.showListener;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public void load() {
        // No request is made here: load reports success at once. It uses the bid id and network
        // from the stored load info, or an empty AdapterLoadInfo when none is stored; without a
        // load listener, nothing happens.
        LoadableListener loadListener = this.bannerState.adapter.loadListener;
        if (loadListener != null) {
            AdLoadInfoHolder loadInfoHolder = this.bannerState.value;
            loadListener.onLoaded(loadInfoHolder != null ? new AdapterLoadInfo(loadInfoHolder.getBidId(), loadInfoHolder.getNetwork(), null) : new AdapterLoadInfo());
        }
    }

    @Override
    public void setLoadListener(LoadableListener loadableListener) {
        this.bannerState.adapter.loadListener = loadableListener;
    }

    @Override
    public void setNetworkImpressionAware(boolean z) {
        this.impressionAware = z;
    }

    @Override
    public void setShowListener(AdapterShowListener adapterShowListener) {
        this.bannerState.adapter.showListener = adapterShowListener;
    }

    @Override
    public void setView(View view2) {
        this.view = view2;
    }
}
