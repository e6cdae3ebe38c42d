/*
 * Builds, when invoked, log text for a rewarded ad's load and revenue events. Each line starts
 * with the rewarded ad's own description and ends with the ad fields from AdUtils.describeAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class AdEventLogMessage implements Function0 {
    public final int kind;
    public final ApplovinRewardedAd rewardedAd;
    public final MaxAd ad;

    public AdEventLogMessage(ApplovinRewardedAd applovinRewardedAd, MaxAd maxAd, int i) {
        this.kind = i;
        this.rewardedAd = applovinRewardedAd;
        this.ad = maxAd;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MaxAd ad = this.ad;
        ApplovinRewardedAd rewardedAd = this.rewardedAd;
        // Kind 0 is the invalid-ad case and also prints rewardedAd.bidId and the ad's waterfall.
        // Kind 1 is a normal load, and every other value gives the revenue-paid text.
        switch (kind) {
            case 0:
                return rewardedAd.describe() + " - Loaded but ad is invalid. AdUnitId " + rewardedAd.bidId + " - Waterfall " + ad.getWaterfall()
                        + " - Ad Info " + AdUtils.describeAd(ad);
            case 1:
                return rewardedAd.describe() + " - Loaded  with bidInfo: " + AdUtils.describeAd(ad);
            default:
                return rewardedAd.describe() + " - onAdRevenuePaid  with bidInfo: " + AdUtils.describeAd(ad);
        }
    }
}
