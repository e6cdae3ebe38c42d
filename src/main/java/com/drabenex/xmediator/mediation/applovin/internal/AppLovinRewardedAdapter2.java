/*
 * Adapts an ApplovinRewardedAd to the RewardedAdapter base class: onLoad calls initAndLoad with a
 * RewardedLoadCallback, and readiness, show and destroy are forwarded. The show, reward and
 * expiration listeners are kept on the wrapped ad, so setting them here changes what that ad
 * holds. The load listener comes from the base class and is read only when the callback fires. A
 * successful load reports the creative id, the network name and the reported eCPM.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.rewarded.RewardListener;
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter;

import java.util.Collections;

public final class AppLovinRewardedAdapter2 extends RewardedAdapter implements ShowableFromAdSpace, Expirable {
    public final ApplovinRewardedAd adapter;

    @Override
    public void onLoad() {
        AppLovinRewardedAdapter2.RewardedLoadCallback callback = new AppLovinRewardedAdapter2.RewardedLoadCallback(this);
        // Each call passes a new callback bound to this adapter.
        this.adapter.initAndLoad(callback);
    }

    public AppLovinRewardedAdapter2(ApplovinRewardedAd adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isReady() {
        return this.adapter.isReady();
    }

    @Override
    public void onShowed(Activity activity) {
        // Null means no ad space is passed on to the show.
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
    public RewardListener getRewardListener() {
        return this.adapter.rewardListener;
    }

    @Override
    public void setShowListener(AdapterShowListener adapterShowListener) {
        this.adapter.showListener = adapterShowListener;
    }

    @Override
    public void setRewardListener(RewardListener rewardListener) {
        // This overwrites the wrapped ad's field, so only one reward listener is held at a time.
        this.adapter.rewardListener = rewardListener;
    }

    @Override
    public AdapterExpirationListener getExpirationListener() {
        // The getter reads the holder's listener field directly, while the setter goes through
        // setListener.
        return this.adapter.expirationHolder.listener;
    }

    @Override
    public void setExpirationListener(AdapterExpirationListener adapterExpirationListener) {
        this.adapter.expirationHolder.setListener(adapterExpirationListener);
    }

    public static final class RewardedLoadCallback implements ApplovinRewardedAd.LoadCallback {
        public final AppLovinRewardedAdapter2 owner;

        public RewardedLoadCallback(AppLovinRewardedAdapter2 owner) {
            this.owner = owner;
        }

        @Override
        public void onLoadFailed(AdapterLoadError.RequestFailed adapterLoadError) {
            // With no load listener set, the failure is not reported anywhere.
            LoadableListener loadListener = this.owner.getLoadListener();
            if (loadListener != null) {
                loadListener.onFailedToLoad(adapterLoadError);
            }

        }

        @Override
        public void onLoaded(MaxAd ad) {
            LoadableListener loadListener = this.owner.getLoadListener();
            if (loadListener != null) {
                // The eCPM from AdUtils.getRevenueValue is packed into a one-entry map under
                // "reported_ecpm".
                loadListener.onLoaded(new AdapterLoadInfo(ad.getCreativeId(), ad.getNetworkName(), Collections.singletonMap("reported_ecpm", AdUtils.getRevenueValue(ad))));
            }

        }
    }
}
