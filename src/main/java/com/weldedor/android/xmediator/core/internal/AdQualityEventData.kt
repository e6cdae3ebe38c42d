package com.weldedor.android.xmediator.core.internal

/** The body of the event of an ad the ad-quality service blocked: the service, its reason and the ad. */
internal data class AdQualityEventData(
    val adapterName: String?,
    val reason: String?,
    val result: Map<String, Any?>,
)
