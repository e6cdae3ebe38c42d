/*
 * Supplies, as a Kotlin Function0, the log text for four Fyber fullscreen adapter calls, chosen by
 * messageId at invoke; each ends with the spotId from the adapter's loadParams.
 */
package com.drabenex.xmediator.mediation.fyber;

public final class FyberFullscreenLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final FyberFullscreenAdapter adapter;

    public FyberFullscreenLogMessage(FyberFullscreenAdapter fyberFullscreenAdapter, int i) {
        this.messageId = i;
        this.adapter = fyberFullscreenAdapter;
    }

    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                return "call onLoad: spotId -> " + this.adapter.loadParams.spotId;
            case 1:
                return "call onShowed: spotId -> " + this.adapter.loadParams.spotId;
            case 2:
                return "call onDestroy: spotId -> " + this.adapter.loadParams.spotId;
            // Id 3 and every id outside 0 to 2, negatives included, fall through to the isReady
            // text.
            default:
                return "call isReady: spotId -> " + this.adapter.loadParams.spotId;
        }
    }
}
