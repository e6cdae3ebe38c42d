/*
 * Builds the log text for an InMobi fullscreen callback: invoke picks a callback name by the
 * stored message id and appends the placement id read from the adapter's load parameters at that
 * moment. The ids are numbered independently of the banner supplier's, so id 0 here means
 * onAdClicked while id 0 there means onRequestPayloadCreationFailed.
 */
package com.drabenex.xmediator.mediation.inmobi;

/**
 * Builds the log message of an InMobi fullscreen callback, chosen by the message id.
 */
public final class InMobiFullscreenLogSupplier implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    /**
     * The adapter and its loadParams must be non-null when invoke runs; the reference is kept, so
     * a later change to the placement id shows up in the text.
     */
    public final InMobiFullscreenAdapter adapter;

    public InMobiFullscreenLogSupplier(InMobiFullscreenAdapter inMobiFullscreenAdapter, int messageId) {
        this.messageId = messageId;
        this.adapter = inMobiFullscreenAdapter;
    }

    @Override
    public final Object invoke() {
        InMobiFullscreenAdapter adapter = this.adapter;
        switch (this.messageId) {
            case 0:
                return "onAdClicked placementId:" + adapter.loadParams.placementId;
            case 1:
                return "onRequestPayloadCreationFailed placementId:" + adapter.loadParams.placementId;
            case 2:
                return "onAdFetchFailed placementId:" + adapter.loadParams.placementId;
            case 3:
                return "onImpressionRecorded placementId:" + adapter.loadParams.placementId;
            case 4:
                return "onUserLeftApplication placementId:" + adapter.loadParams.placementId;
            case 5:
                return "onFailedToShow placementId:" + adapter.loadParams.placementId;
            case 6:
                return "onRewardEarned placementId:" + adapter.loadParams.placementId;
            case 7:
                return "onRequestPayloadCreated placementId:" + adapter.loadParams.placementId;
            case 8:
                return "onAdShown placementId:" + adapter.loadParams.placementId;
            case 9:
                return "onAdLoaded placementId:" + adapter.loadParams.placementId;
            case 10:
                return "onAdFetchSuccessful placementId:" + adapter.loadParams.placementId;
            case 11:
                return "onAdWillDisplay placementId:" + adapter.loadParams.placementId;
            // Id 12 and any id outside 0 to 11, such as -1, produce the onAdDismiss text.
            default:
                return "onAdDismiss placementId:" + adapter.loadParams.placementId;
        }
    }
}
