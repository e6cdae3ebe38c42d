/*
 * Supplies, as a Kotlin Function0, the text of one of two log messages for an APS bidder adapter,
 * chosen by messageId when invoke runs.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder;

public final class ApsBidderLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final ApsBidderAdapter adapter;

    public ApsBidderLogMessage(ApsBidderAdapter apsBidderAdapter, int i) {
        this.messageId = i;
        this.adapter = apsBidderAdapter;
    }

    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                ApsBidderAdapter apsBidderAdapter = this.adapter;
                return "ApsBidderAdapter:getBids " + apsBidderAdapter.getAdTypeName() + " slotId:" + apsBidderAdapter.bidSlot.getBidID();
            // Any messageId other than 0 lands here, so an unknown id still yields the cached-bid
            // message rather than failing.
            default:
                return "ApsBidderAdapter cached bidId:" + this.adapter.bidSlot.getBidID();
        }
    }
}
