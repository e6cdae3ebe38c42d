/*
 * Gives, on invoke, a callback label for an interstitial C2S render: the branch picks an event
 * suffix, and i.n receives a fresh builder, the render's adType and that suffix.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import ads_mobile_sdk.i;

import kotlin.jvm.functions.Function0;

public final class PangleInterstitialBidderCallbackLabel implements Function0 {
    /**
     * 0 selects onDestroy, 1 onAdClicked and 2 onAdDismissed; any other value selects onAdShowed,
     * so an out-of-range branch is reported as onAdShowed.
     */
    public final int branch;
    public final PangleInterstitialC2SRender render;

    public PangleInterstitialBidderCallbackLabel(PangleInterstitialC2SRender pangleInterstitialC2SRender, int branch) {
        this.branch = branch;
        this.render = pangleInterstitialC2SRender;
    }

    @Override
    public final Object invoke() {
        StringBuilder builder;
        String adType;
        String suffix;
        switch (this.branch) {
            case 0:
                builder = new StringBuilder();
                // adType is read from the render each time invoke runs, not at construction.
                adType = this.render.adType;
                suffix = ": onDestroy";
                break;
            case 1:
                builder = new StringBuilder();
                adType = this.render.adType;
                suffix = ": onAdClicked";
                break;
            case 2:
                builder = new StringBuilder();
                adType = this.render.adType;
                suffix = ": onAdDismissed";
                break;
            default:
                builder = new StringBuilder();
                adType = this.render.adType;
                suffix = ": onAdShowed";
                break;
        }
        return i.n(builder, adType, suffix);
    }
}
