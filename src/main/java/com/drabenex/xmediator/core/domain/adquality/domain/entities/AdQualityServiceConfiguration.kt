package com.drabenex.xmediator.core.domain.adquality.domain.entities

import kotlin.time.Duration

/** The ad-quality service the init response names: its class, its params and its init timeout. */
data class AdQualityServiceConfiguration(
    val name: String,
    val className: String,
    val params: Map<String, Any?>,
    val initTimeout: Duration,
)
