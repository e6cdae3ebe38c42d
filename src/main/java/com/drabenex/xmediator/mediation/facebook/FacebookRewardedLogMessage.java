/*
 * Supplies, as a Kotlin Function0, the log text for nine Facebook rewarded adapter events, picked
 * by messageId at each invoke; every text includes the kind field of the adapter's loadParams,
 * read at that moment.
 */
package com.drabenex.xmediator.mediation.facebook;

import ads_mobile_sdk.i;

public final class FacebookRewardedLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final FacebookRewardedAdapter adapter;

    public FacebookRewardedLogMessage(FacebookRewardedAdapter facebookRewardedAdapter, int i) {
        this.messageId = i;
        this.adapter = facebookRewardedAdapter;
    }

    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                return "Rewarded call onShowed placement " + this.adapter.loadParams.kind;
            case 1:
                // Id 1 alone hands a StringBuilder holding the prefix, the placement kind and a
                // fixed suffix to i.n and returns what that call gives back.
                StringBuilder sb = new StringBuilder("Rewarded onError placement ");
                return i.n(sb, this.adapter.loadParams.kind, " with show false");
            case 2:
                return "Rewarded call destroy placement " + this.adapter.loadParams.kind;
            case 3:
                return "Rewarded call onLoad placement " + this.adapter.loadParams.kind;
            case 4:
                return "Rewarded onAdClicked placement " + this.adapter.loadParams.kind;
            case 5:
                return "Rewarded onAdLoaded placement " + this.adapter.loadParams.kind;
            case 6:
                return "Rewarded onRewardedVideoClosed placement " + this.adapter.loadParams.kind;
            case 7:
                return "Rewarded onLoggingImpression placement " + this.adapter.loadParams.kind;
            // Id 8 and every value outside 0 to 7 produce the onRewardedVideoCompleted text.
            default:
                return "Rewarded onRewardedVideoCompleted placement " + this.adapter.loadParams.kind;
        }
    }
}
