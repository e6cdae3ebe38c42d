/*
 * Builds the log text for an InMobi banner callback: invoke picks the callback name by the stored
 * message id and appends the banner adapter's placement id. The placement id is read when invoke
 * runs, not at construction, so the text shows the adapter's load parameters at that moment.
 */
package com.drabenex.xmediator.mediation.inmobi;

/**
 * Builds the log message of an InMobi banner callback, chosen by the message id.
 */
public final class InMobiBannerLogSupplier implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    /**
     * Kept by reference; its loadParams must be non-null by the time invoke runs, or the field
     * read throws a NullPointerException.
     */
    public final InMobiBannerAdapter adapter;

    public InMobiBannerLogSupplier(InMobiBannerAdapter inMobiBannerAdapter, int messageId) {
        this.messageId = messageId;
        this.adapter = inMobiBannerAdapter;
    }

    @Override
    public final Object invoke() {
        int id = this.messageId;
        InMobiBannerAdapter adapter = this.adapter;
        switch (id) {
            case 0:
                return "onRequestPayloadCreationFailed placementId:" + adapter.loadParams.placementId;
            case 1:
                return "onRequestPayloadCreated placementId:" + adapter.loadParams.placementId;
            case 2:
                return "onUserLeftApplication placementId:" + adapter.loadParams.placementId;
            case 3:
                return "onAdClicked placementId:" + adapter.loadParams.placementId;
            case 4:
                return "onAdLoaded placementId:" + adapter.loadParams.placementId;
            case 5:
                return "onAdDismissed placementId:" + adapter.loadParams.placementId;
            case 6:
                return "onImpressionRecorded placementId:" + adapter.loadParams.placementId;
            case 7:
                return "onRewardsUnlocked placementId:" + adapter.loadParams.placementId;
            case 8:
                return "onAdFetchFailed placementId:" + adapter.loadParams.placementId;
            // Id 9 and every id outside 0 to 8 land here; for example, id 12 yields
            // onAdFetchSuccessful placementId: followed by the placement id.
            default:
                return "onAdFetchSuccessful placementId:" + adapter.loadParams.placementId;
        }
    }
}
