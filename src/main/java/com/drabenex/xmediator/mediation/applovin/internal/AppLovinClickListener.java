/*
 * Receives AppLovin click events for a banner adapter. Each click is logged under the main tag
 * through a BannerLogSupplier of kind 0, then reported as onClicked to the adapter's show
 * listener; with no show listener the click is only logged.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

public final class AppLovinClickListener implements AppLovinAdClickListener {
    public final AppLovinBannerAdapter owner;

    public AppLovinClickListener(AppLovinBannerAdapter appLovinBannerAdapter) {
        this.owner = appLovinBannerAdapter;
    }

    @Override
    public final void adClicked(AppLovinAd appLovinAd) {
        AppLovinBannerAdapter appLovinBannerAdapter = this.owner;
        XMediatorLogger.INSTANCE.debug_brL6HTI(LogTags.MAIN, new BannerLogSupplier(appLovinBannerAdapter, appLovinAd, 0));
        // The show listener is read at click time, so a listener set after this object was built
        // is still reached.
        AdapterShowListener showListener = appLovinBannerAdapter.getShowListener();
        if (showListener != null) {
            showListener.onClicked();
        }
    }
}
