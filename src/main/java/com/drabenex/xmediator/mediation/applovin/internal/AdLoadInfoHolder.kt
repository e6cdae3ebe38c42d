package com.drabenex.xmediator.mediation.applovin.internal

/** What a loaded MAX ad bids: its eCPM, the network that won MAX's auction and the creative id. */
data class AdLoadInfoHolder(
    val price: Float,
    val network: String,
    val bidId: String?,
) {
    val winnerPartnerId: String get() = network
}
