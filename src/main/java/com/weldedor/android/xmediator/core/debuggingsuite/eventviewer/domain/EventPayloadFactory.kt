package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.CoreServices

/** What every event of one placement's ads carries: the placement and its ad type. */
class EventPayloadFactory(
    private val placementId: String,
    private val adType: AdType,
    private val coreServices: CoreServices,
) {
    fun build(extras: Map<String, Any?> = emptyMap()): Map<String, Any?> =
        mapOf("placement_id" to placementId, "ad_type" to adType.value) + extras
}
