package com.drabenex.xmediator.core.domain.cmp

/** What the consent-management platform is asked to update consent with. */
data class CMPParams(
    val isChildDirected: Boolean,
    val cmpDebugSettings: CMPDebugSettings?,
)
