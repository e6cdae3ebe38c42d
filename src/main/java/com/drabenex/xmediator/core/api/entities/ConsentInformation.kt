package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.cmp.CMPDebugSettings

/**
 * Consent the app gathered itself; null values are unknown.
 */
data class ConsentInformation @JvmOverloads constructor(
    val hasUserConsent: Boolean? = null,
    val isChildDirected: Boolean? = null,
    val doNotSell: Boolean? = null,
    val cmpDebugSettings: CMPDebugSettings? = null,
    /** Whether the SDK gathers consent through its CMP by itself. */
    val isCMPAutomationEnabled: Boolean = false,
)
