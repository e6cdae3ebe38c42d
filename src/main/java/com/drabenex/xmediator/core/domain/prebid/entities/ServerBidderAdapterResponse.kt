package com.drabenex.xmediator.core.domain.prebid.entities

/** The params (e.g. "buyer_uid" token) a network adds to the server auction request. */
data class ServerBidderAdapterResponse(val serverParams: Map<String, Any?>)
