package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.initialization.entities.BidType

/**
 * A client bid: its [price], the objects kept for rendering the win ([caches]), extra bid info
 * for the auction and the winning partner.
 */
data class BidderAdapterResponse(
    val price: Float?,
    val caches: Map<String, Any?>? = null,
    val bidInfo: Map<String, Any?>? = null,
    val bidType: BidType? = null,
    val partnerId: String? = null,
)
