package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * One client-bidding slot of the init config: the slot id [bidID] is the network's ad unit id for
 * the bid.
 */
data class BidSlot(
    val adType: AdType,
    val id: String,
    val bidType: BidType?,
    val bidPartners: List<BidPartner>?,
    val instanceID: String?,
) {
    val bidID: String get() = id

    /** The ad unit ids of this slot, by role. */
    val adIds: AdIds get() = AdIds(bidder = id)

    data class AdIds(val bidder: String)
}
