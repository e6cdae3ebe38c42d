/*
 * Builds, when invoked, the log text for app-open load and revenue events. Each line starts with
 * the adapter's bid description and ends with the ad fields from AdUtils.describeAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class AppOpenAdEventMessage implements Function0 {
    public final int kind;
    public final AppLovinAppOpenAdapter adapter;
    public final MaxAd ad;

    public AppOpenAdEventMessage(AppLovinAppOpenAdapter appLovinAppOpenAdapter, MaxAd maxAd, int i) {
        this.kind = i;
        this.adapter = appLovinAppOpenAdapter;
        this.ad = maxAd;
    }

    @Override
    public final Object invoke() {
        // Kind 0 comes from the invalid-ad branch of onAdLoaded and adds the ad unit id and
        // waterfall. Kind 1 comes from a valid load, and 2 or any other value gives the
        // revenue-paid text.
        switch (this.kind) {
            case 0:
                {
                    AppLovinAppOpenAdapter adapter = this.adapter;
                    String description = adapter.describeBid();
                    String adUnitId = adapter.adUnitId;
                    MaxAd ad = this.ad;
                    return description + " - onAdLoaded but ad is invalid. AdUnitId " + adUnitId + " - Waterfall " + ad.getWaterfall()
                            + " - Ad Info " + AdUtils.describeAd(ad);
                }
            case 1:
                return this.adapter.describeBid() + " - Loaded  with bidInfo: " + AdUtils.describeAd(this.ad);
            default:
                return this.adapter.describeBid() + " - onAdRevenuePaid  with bidInfo: " + AdUtils.describeAd(this.ad);
        }
    }
}
