/*
 * Builds rewarded log text from the owner's config zone id, read when invoke runs. The kind picks
 * one of these: loaded, added, already loaded, shown, show failure or early release. Any other
 * value gives the destroy text.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

// Supplies rewarded log messages; kind selects the event.
public final class RewardedLogSupplier implements Function0 {
    public final int kind;
    public final AppLovinRewardedAdapter owner;

    public RewardedLogSupplier(AppLovinRewardedAdapter appLovinRewardedAdapter, int kind) {
        this.kind = kind;
        this.owner = appLovinRewardedAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // String.concat throws NullPointerException if the zone id is null. The +
                // concatenation in the default branch would instead print null.
                return "Rewarded onLoaded zoneId: ".concat(this.owner.config.zoneId);
            case 1:
                return ads_mobile_sdk.i.n(new StringBuilder("Rewarded zoneId: "), this.owner.config.zoneId, " was added");
            case 2:
                return ads_mobile_sdk.i.n(new StringBuilder("Rewarded zoneId: "), this.owner.config.zoneId, " already loaded");
            case 3:
                return "Rewarded onShowed zoneId: ".concat(this.owner.config.zoneId);
            case 4:
                return ads_mobile_sdk.i.n(new StringBuilder("Rewarded ShowFailed zoneId: "), this.owner.config.zoneId, " NO_LONGER_AVAILABLE");
            case 5:
                return "Early release of zoneId ".concat(this.owner.config.zoneId);
            default:
                // Any kind of 6 or more, or any negative kind, lands here. The owner's ownsLoad
                // field is printed under the label wasAdded.
                return "Rewarded onDestroy zoneId: " + this.owner.config.zoneId + " wasAdded: " + this.owner.ownsLoad;
        }
    }
}
