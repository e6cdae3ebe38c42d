package com.drabenex.xmediator.core.domain.adquality.domain.entities

/** Why an ad-quality service blocked an ad, with the service's extra data. */
data class AdQualityAdBlockedInfo(
    val reason: String?,
    val extras: Map<String, Any?>? = null,
)
