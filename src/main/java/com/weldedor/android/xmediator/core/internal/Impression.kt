package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** One shown ad, as kept for the session statistics. */
internal data class Impression(
    val id: String,
    val timestamp: Long,
    val placementName: String,
    val ecpm: Double,
    val adType: AdType,
    val duration: Long?,
    val isArea: String?,
)
