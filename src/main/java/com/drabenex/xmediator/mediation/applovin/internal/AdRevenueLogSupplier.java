/*
 * Builds revenue, invalid-load and successful-load log text for an ad space when invoke runs. Each
 * message starts with the owner's description and includes the ad as formatted by
 * AdUtils.describeAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

// Supplies revenue and load log messages; kind selects which one.
public final class AdRevenueLogSupplier implements Function0 {
    public final int kind;
    public final AppLovinAdSpaceUpdater owner;
    public final MaxAd ad;

    public AdRevenueLogSupplier(AppLovinAdSpaceUpdater appLovinAdSpaceUpdater, MaxAd maxAd, int kind) {
        this.kind = kind;
        this.owner = appLovinAdSpaceUpdater;
        this.ad = maxAd;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.describe() + " - onAdRevenuePaid  with bidInfo: " + AdUtils.describeAd(this.ad);

            case 1:
                // Kind 1 also reads the owner's adUnitId field and the ad's waterfall.
                return this.owner.describe() + " - onAdLoaded but ad is invalid. AdUnitId " + this.owner.adUnitId + " - Waterfall " + this.ad.getWaterfall() + " - Ad Info " + AdUtils.describeAd(this.ad);

            // Any kind other than 0 and 1 gets the successful-load text.
            default:
                return this.owner.describe() + " - Loaded  with bidInfo: " + AdUtils.describeAd(this.ad);
        }
    }
}
