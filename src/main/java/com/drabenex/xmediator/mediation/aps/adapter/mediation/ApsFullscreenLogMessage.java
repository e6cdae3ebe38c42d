/*
 * Supplies, as a Kotlin Function0, the log text for one of eleven fullscreen adapter events,
 * chosen by messageId whenever invoke runs. Each text ends with the adapter's extras field as it
 * stands at that moment.
 */
package com.drabenex.xmediator.mediation.aps.adapter.mediation;

public final class ApsFullscreenLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    /**
     * Only the adapter is kept; its extras are looked up on each invoke, so the same instance can
     * print different text if extras changes between calls.
     */
    public final ApsFullscreenAdapter adapter;

    public ApsFullscreenLogMessage(ApsFullscreenAdapter apsFullscreenAdapter, int i) {
        this.messageId = i;
        this.adapter = apsFullscreenAdapter;
    }

    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                return "ApsFullscreenAdapter:onLoad -> " + this.adapter.extras;
            case 1:
                return "ApsFullscreenAdapter:onShowed " + this.adapter.extras;
            case 2:
                return "ApsFullscreenAdapter:onDestroy " + this.adapter.extras;
            case 3:
                return "ApsFullscreenAdapter:onAdLeftApplication -> " + this.adapter.extras;
            case 4:
                return "ApsFullscreenAdapter:onAdClosed -> " + this.adapter.extras;
            case 5:
                return "ApsFullscreenAdapter:onVideoCompleted -> " + this.adapter.extras;
            case 6:
                return "ApsFullscreenAdapter:onAdOpen -> " + this.adapter.extras;
            case 7:
                return "ApsFullscreenAdapter:onAdLoaded -> " + this.adapter.extras;
            case 8:
                return "ApsFullscreenAdapter:onAdFailed -> " + this.adapter.extras;
            case 9:
                return "ApsFullscreenAdapter:onAdClicked -> " + this.adapter.extras;
            // Ids 0 to 9 are explicit; 10 and every unmatched value, including negatives, land on
            // the impression text.
            default:
                return "ApsFullscreenAdapter:onImpressionFired -> " + this.adapter.extras;
        }
    }
}
