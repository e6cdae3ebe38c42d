package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** A point where the app could have shown an ad of [adType] in [adSpace]. */
data class AdOpportunityEvent @JvmOverloads constructor(
    val adType: AdType,
    val adSpace: String? = null,
)
