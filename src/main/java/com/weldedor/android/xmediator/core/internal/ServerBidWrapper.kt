/*
 * Holds a partner, its server bidder network and an init time, compared by value.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork

internal data class ServerBidWrapper(
    val partner: PartnerInfo,
    val serverBidderNetwork: ServerBidderNetwork,
    val initTime: Long,
)
