package com.drabenex.xmediator.core.domain.initialization.entities

/** A network that takes part in a bid slot's auction. */
data class BidPartner(
    val name: String,
    val className: String?,
)
