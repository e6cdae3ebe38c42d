/*
 * Supplies, as a Kotlin Function0, one of two log texts for the APS client bidder adapter, each
 * ending with the bid id that getBidSlot returns when invoke runs.
 */
package com.drabenex.xmediator.mediation.aps.metamediation;

public final class ApsMaxBidderLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final ApsMaxClientBidderAdapter adapter;

    public ApsMaxBidderLogMessage(ApsMaxClientBidderAdapter apsMaxClientBidderAdapter, int i) {
        this.messageId = i;
        this.adapter = apsMaxClientBidderAdapter;
    }

    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                return "Max Mediation - ApsBidderAdapter:getBids slotId:" + this.adapter.getBidSlot().getBidID();
            // Every messageId except 0 gives the loaded text.
            default:
                return "Max Mediation - Loaded slotId " + this.adapter.getBidSlot().getBidID();
        }
    }
}
