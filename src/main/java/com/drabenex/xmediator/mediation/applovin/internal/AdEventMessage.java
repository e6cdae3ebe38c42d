/*
 * Builds a log message lazily: the logger calls invoke, which joins the interstitial's bid
 * description with the ad details from AdUtils.describeAd, and kind picks the wording.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

public final class AdEventMessage implements kotlin.jvm.functions.Function0 {
    public final MaxAd ad;
    public final int kind;
    public final AppLovinInterstitial interstitial;

    public AdEventMessage(AppLovinInterstitial interstitial, MaxAd ad, int kind) {
        this.kind = kind;
        this.interstitial = interstitial;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the revenue-paid text. Kind 1 gives the invalid-load text, which also adds
        // the ad unit id and the ad's waterfall. Any other value, such as the 2 passed after a
        // valid load, gives the loaded text.
        switch (this.kind) {
            case 0:
                return this.interstitial.describeBid() + " - onAdRevenuePaid  with bidInfo: " + AdUtils.describeAd(this.ad);
            case 1:
                return this.interstitial.describeBid() + " - onAdLoaded but ad is invalid. AdUnitId " + this.interstitial.adUnitId + " - Waterfall " + this.ad.getWaterfall() + " - Ad Info " + AdUtils.describeAd(this.ad);
            default:
                return this.interstitial.describeBid() + " - Loaded  with bidInfo: " + AdUtils.describeAd(this.ad);
        }
    }
}
