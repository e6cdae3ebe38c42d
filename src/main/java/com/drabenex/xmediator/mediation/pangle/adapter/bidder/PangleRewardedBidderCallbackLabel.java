/*
 * Gives, on invoke, a label for a rewarded C2S render event: the branch chooses the suffix, and
 * i.n is called with a new builder, the render's adType and that suffix.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import ads_mobile_sdk.i;

import kotlin.jvm.functions.Function0;

public final class PangleRewardedBidderCallbackLabel implements Function0 {
    /**
     * Only three suffixes exist: 0 selects onAdClicked, 1 onAdDismissed, and any other value
     * onAdShowed, which is a different numbering from the interstitial label.
     */
    public final int branch;
    public final PangleRewardedC2SRender render;

    public PangleRewardedBidderCallbackLabel(PangleRewardedC2SRender pangleRewardedC2SRender, int branch) {
        this.branch = branch;
        this.render = pangleRewardedC2SRender;
    }

    @Override
    public final Object invoke() {
        StringBuilder builder;
        String adType;
        String suffix;
        switch (this.branch) {
            case 0:
                builder = new StringBuilder();
                adType = this.render.adType;
                suffix = ": onAdClicked";
                break;
            case 1:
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
