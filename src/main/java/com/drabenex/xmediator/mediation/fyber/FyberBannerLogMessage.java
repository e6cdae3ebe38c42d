/*
 * Supplies, as a Kotlin Function0, the log text for a Fyber banner load or destroy call, each
 * ending with the spotId from the adapter's loadParams.
 */
package com.drabenex.xmediator.mediation.fyber;

public final class FyberBannerLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final FyberBannerAdapter adapter;

    public FyberBannerLogMessage(FyberBannerAdapter fyberBannerAdapter, int i) {
        this.messageId = i;
        this.adapter = fyberBannerAdapter;
    }

    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                return "call onLoad: spotId -> " + this.adapter.loadParams.spotId;
            // Every id other than 0 gives the destroy text.
            default:
                return "call onDestroy: spotId -> " + this.adapter.loadParams.spotId;
        }
    }
}
