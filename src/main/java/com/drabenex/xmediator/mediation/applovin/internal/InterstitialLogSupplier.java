/*
 * Builds interstitial log text from the owner's zone id, read when invoke runs. The kind picks one
 * of these: loaded, added, already loaded, shown, show failure, destroy, preload check or next
 * load. Any other value gives the early-release text.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

// Supplies interstitial log messages; kind selects the event.
public final class InterstitialLogSupplier implements Function0 {
    public final int kind;
    public final AppLovinInterstitialAdapter owner;

    public InterstitialLogSupplier(AppLovinInterstitialAdapter appLovinInterstitialAdapter, int kind) {
        this.kind = kind;
        this.owner = appLovinInterstitialAdapter;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // String.concat throws NullPointerException if the zone id is null. The +
                // concatenation in kind 5 would instead print null.
                return "onLoaded zoneId: ".concat(owner.zoneParams.zoneId);
            case 1:
                // Kinds 1, 2 and 4 pass a prefix builder, the zone id and a suffix to a helper
                // instead of joining the strings here.
                return ads_mobile_sdk.i.n(new StringBuilder("zoneId: "), owner.zoneParams.zoneId, " was added");
            case 2:
                return ads_mobile_sdk.i.n(new StringBuilder("zoneId: "), owner.zoneParams.zoneId, " already loaded");
            case 3:
                return "onShowed zoneId: ".concat(owner.zoneParams.zoneId);
            case 4:
                return ads_mobile_sdk.i.n(new StringBuilder("ShowFailed zoneId: "), owner.zoneParams.zoneId, " NO_LONGER_AVAILABLE");
            case 5:
                // Kind 5 also reports the owner's wasAdded field next to the zone id.
                return "onDestroy zoneId: " + owner.zoneParams.zoneId + " wasAdded: " + owner.wasAdded;
            case 6:
                return "preloadedAds hasAd for zoneId: ".concat(owner.zoneParams.zoneId);
            case 7:
                return "loadNextAdForZoneId: ".concat(owner.zoneParams.zoneId);
            default:
                return "Early release of zoneId ".concat(owner.zoneParams.zoneId);
        }
    }
}
