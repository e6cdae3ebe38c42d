/*
 * Adapts an AppLovinAppOpenAdapter controller to the AppOpenAdapter contract, delegating
 * readiness, destruction and the show listener to it. onLoad builds the MaxAppOpenAd, attaches one
 * listener and the request parameters, and then starts the controller's load. Both onShowed
 * overloads show that stored ad, so they do nothing until onLoad has run.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.app.Activity;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

public final class ApplovinAppOpenAdapter extends AppOpenAdapter implements ShowableFromAdSpace {

    public final AppLovinAppOpenAdapter controller;

    public ApplovinAppOpenAdapter(AppLovinAppOpenAdapter appLovinAppOpenAdapter) {
        this.controller = appLovinAppOpenAdapter;
    }

    @Override
    public AdapterShowListener getShowListener() {
        return this.controller.showListener;
    }

    @Override
    public boolean isReady() {
        return this.controller.isReady();
    }

    @Override
    public void onDestroy() {
        this.controller.destroy();
    }

    /**
     * Each call replaces the controller's holder and its MaxAppOpenAd with new ones, so an ad from
     * an earlier load is no longer reachable through the controller.
     */
    @Override
    public void onLoad() {
        AppOpenAdapterHolder adapterHolder = new AppOpenAdapterHolder(this);
        AppLovinAppOpenAdapter appLovinAppOpen = controller;
        appLovinAppOpen.adHolder = adapterHolder;

        MaxAppOpenAd maxAppOpenAd = new MaxAppOpenAd(appLovinAppOpen.adUnitId, appLovinAppOpen.context);
        // One listener object serves as both the ad listener and the revenue listener; the flag
        // decides whether it holds the controller strongly or only weakly.
        AppLovinAppOpenAdapter.AppOpenAdListener appOpenAdApplovinImpl = new AppLovinAppOpenAdapter.AppOpenAdListener(FeatureFlags.useStrongRef ? new WeakLoadableRef<>(null, appLovinAppOpen) : new WeakLoadableRef<>(new WeakReference<>(appLovinAppOpen), null), appLovinAppOpen.logTag);

        maxAppOpenAd.setListener(appOpenAdApplovinImpl);
        maxAppOpenAd.setRevenueListener(appOpenAdApplovinImpl);

        appLovinAppOpen.appOpenAd = maxAppOpenAd;

        // Bidding loads ask the SDK not to retry on its own; this parameter is set before the
        // extras are copied.
        if (appLovinAppOpen.bidding) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(appLovinAppOpen.logTag, new AppOpenLogMessage(appLovinAppOpen, 0));
            MaxAppOpenAd appOpenAd = appLovinAppOpen.appOpenAd;
            if (appOpenAd != null) appOpenAd.setExtraParameter("disable_auto_retries", "true");
        }
        // Each key and value is cast to String, so extras must hold only string pairs, or a
        // ClassCastException ends onLoad before load is called.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) appLovinAppOpen.extras).entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            MaxAppOpenAd appOpenAd = appLovinAppOpen.appOpenAd;
            if (appOpenAd != null) {
                appOpenAd.setExtraParameter(key, value);
            }
        }
        // The load starts only after the listeners and all parameters are in place.
        appLovinAppOpen.load();
    }

    @Override
    public void onShowed(Activity activity) {
        // getClass on the activity works as a null check: a null activity throws
        // NullPointerException before anything is shown.
        activity.getClass();
        AppLovinAppOpenAdapter appOpenAdapter = controller;
        appOpenAdapter.getClass();
        MaxAppOpenAd appOpenAd = appOpenAdapter.appOpenAd;
        if (appOpenAd != null) {
            appOpenAd.showAd();
        }
    }

    @Override
    public void setShowListener(AdapterShowListener adapterShowListener) {
        this.controller.showListener = adapterShowListener;
    }

    @Override
    public void onShowed(Activity activity, String impressionToken) {
        // Both arguments are null-checked the same way; the token is passed to showAd as the
        // placement.
        activity.getClass();
        impressionToken.getClass();
        AppLovinAppOpenAdapter appOpenAdapter = controller;
        appOpenAdapter.getClass();
        MaxAppOpenAd appOpenAd = appOpenAdapter.appOpenAd;
        if (appOpenAd != null) {
            appOpenAd.showAd(impressionToken);
        }
    }

}
