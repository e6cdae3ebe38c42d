/*
 * Adapts one ad unit in the XMediatorAds app-open SDK to AppOpenAd2. The SDK's app-open object is
 * shared: readiness is asked per adUnitId and events arrive through a listener registered during
 * load2 and removed in destroy. Only the listener from the latest load2 is kept in the field and
 * removed.
 */
package com.garlano.coreprovider.ads.appopen;

import android.app.Activity;

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

public final class XMediatorAppOpenAd implements AppOpenAd2 {
    public boolean isShowRequested;
    public final SimpleAdsConfiguration adUnit;
    public AdRequestLoadMetadata shownAd;
    public XMediatorAppOpenListener listener;

    public XMediatorAppOpenAd(SimpleAdsConfiguration adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public final void load2(Boolean consent, AppOpenCallback callback) {
        // A unit the shared SDK already holds ready is not loaded again: the listener still goes on
        // for its show events, and the callback is told of the load at once.
        XMediatorAppOpenListener x3mAppOpenListener = new XMediatorAppOpenListener(this, callback);
        this.listener = x3mAppOpenListener;
        // The listener is added before checking readiness, so show events for an ad that is
        // already ready still reach the callback.
        XMediatorAds.getAppOpen().addListener(x3mAppOpenListener);
        if (this.isAdLoaded()) {
            callback.onLoaded();
        } else {
            XMediatorAds.getAppOpen().load(this.adUnit.adUnitId);
        }
    }

    @Override
    public final void destroy() {
        XMediatorAppOpenListener x3mAppOpenListener = this.listener;
        if (x3mAppOpenListener != null) {
            XMediatorAds.getAppOpen().removeListener(x3mAppOpenListener);
        }
        this.listener = null;
        this.isShowRequested = false;
    }

    @Override
    public final boolean isAdLoaded() {
        // Readiness belongs to the unit ID in the SDK, so two instances with the same ID see the
        // same answer.
        return XMediatorAds.getAppOpen().isReady(this.adUnit.adUnitId);
    }

    @Override
    public final boolean show(Activity context) {
        if (this.isShowRequested) {
            return false;
        } else if (!this.isAdLoaded()) {
            return false;
        } else {
            XMediatorAds.getAppOpen().show(this.adUnit.adUnitId, context, null);
            return true;
        }
    }

    @Override
    public final String toString() {
        return "X3mAppOpen(nickname=" + this.adUnit.nickname + ")";
    }
}
