/*
 * Supplies, as a Kotlin Function0, the log text for five Facebook banner adapter events, picked by
 * messageId when invoke runs; each text ends with the kind field of the adapter's loadParams.
 */
package com.drabenex.xmediator.mediation.facebook;

public final class FacebookBannerLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final FacebookBannerAdapter adapter;

    public FacebookBannerLogMessage(FacebookBannerAdapter facebookBannerAdapter, int i) {
        this.messageId = i;
        this.adapter = facebookBannerAdapter;
    }

    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                return "Banner call load placement " + this.adapter.loadParams.kind;
            case 1:
                return "Banner call destroy placement " + this.adapter.loadParams.kind;
            case 2:
                return "Banner onAdClicked placement " + this.adapter.loadParams.kind;
            case 3:
                return "Banner onLoggingImpression placement " + this.adapter.loadParams.kind;
            // Id 4 and every unmatched value, negative ones included, produce the onAdLoaded text.
            default:
                return "Banner onAdLoaded placement " + this.adapter.loadParams.kind;
        }
    }
}
