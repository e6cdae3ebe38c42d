package com.drabenex.xmediator.core.domain.adquality.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The network ad an ad-quality monitor watches, with its ad unit, format and mediation. */
data class AdQualityAdInfo(
    val ad: Any?,
    val adUnitId: String,
    val adType: AdType,
    val mediation: AdQualityMediation,
)
