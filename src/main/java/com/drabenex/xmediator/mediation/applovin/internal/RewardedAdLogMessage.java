/*
 * Builds debug text for a rewarded ad from its describe text plus an event label chosen by kind,
 * from "already loaded" at 0 to onAdDisplayed at 4. Any other kind, including the 5 passed on
 * reward, gives onUserRewarded, so adding an event means adding a case before default.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class RewardedAdLogMessage implements Function0 {
    public final int kind;
    public final ApplovinRewardedAd owner;

    public RewardedAdLogMessage(ApplovinRewardedAd applovinRewardedAd, int kind) {
        this.kind = kind;
        this.owner = applovinRewardedAd;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.describe() + " already loaded";
            case 1:
                return this.owner.describe() + " - Disabling auto retry";
            case 2:
                return this.owner.describe() + " onAdClicked";
            case 3:
                return this.owner.describe() + " onAdHidden";
            case 4:
                return this.owner.describe() + " onAdDisplayed";
            default:
                return this.owner.describe() + " onUserRewarded";
        }
    }
}
