package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The bodies of the events AdEventFactory builds. */
internal object EventPayload {
    data class AdOpportunityPayload(
        val adType: AdType,
        val adSpace: String?,
        val samplingApplied: Boolean,
        val adRequested: Boolean,
        val samplingNetworksNotApplied: List<String>,
        val waterfallNetworksNotApplied: List<String>,
    )
}
