/*
 * Adapts the core RewardedAdapter contract onto the ad held in a RewardedCallbackWrapper. Reward
 * and show listeners are read and written directly on that ad's fields, and isReady, destroy and
 * show are forwarded to it. onLoad starts no request; it only reports whether the wrapped ad is
 * already ready.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.rewarded.RewardListener;
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter;

public final class ApplovinRewardedAdapter extends RewardedAdapter {
    public final RewardedCallbackWrapper adapterState;

    public ApplovinRewardedAdapter(RewardedCallbackWrapper applovinAdapterState) {
        this.adapterState = applovinAdapterState;
    }

    @Override
    public final RewardListener getRewardListener() {
        return this.adapterState.adapter.rewardListener;
    }

    @Override
    public final AdapterShowListener getShowListener() {
        return this.adapterState.adapter.showListener;
    }

    @Override
    public final boolean isReady() {
        return this.adapterState.adapter.isReady();
    }

    @Override
    public final void onDestroy() {
        this.adapterState.adapter.destroy();
    }

    @Override
    public final void onLoad() {
        if (this.adapterState.adapter.isReady()) {
            LoadableListener loadListener = getLoadListener();
            if (loadListener != null) {
                AdLoadInfoHolder value = this.adapterState.value;
                loadListener.onLoaded(value != null ? new AdapterLoadInfo(value.getBidId(), value.getNetwork(), null) : new AdapterLoadInfo());
                return;
            }
            return;
        }
        LoadableListener loadListener = getLoadListener();
        if (loadListener != null) {
            loadListener.onFailedToLoad(AdapterLoadError.Unexpected.INSTANCE);
        }
    }

    @Override
    public final void onShowed(Activity activity) {
        // No placement is given here, so the plain MAX showAd overload is used.
        this.adapterState.adapter.showAd(activity, null);
    }

    @Override
    public final void setRewardListener(RewardListener rewardListener) {
        this.adapterState.adapter.rewardListener = rewardListener;
    }

    @Override
    public final void setShowListener(AdapterShowListener adapterShowListener) {
        this.adapterState.adapter.showListener = adapterShowListener;
    }
}
