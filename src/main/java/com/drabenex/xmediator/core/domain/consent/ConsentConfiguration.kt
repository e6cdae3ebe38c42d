package com.drabenex.xmediator.core.domain.consent

/**
 * The consent values handed to networks. Null means unknown.
 */
data class ConsentConfiguration(
    val hasUserConsent: Boolean? = null,
    val doNotSell: Boolean? = null,
    val economicArea: EconomicArea? = null,
    val isChildDirected: Boolean? = null,
    val gppSection: String? = null,
)
