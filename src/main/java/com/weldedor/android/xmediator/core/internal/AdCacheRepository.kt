package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdCacheRepository(
    private val adType: AdType?,
    private val metricsHolder: ExpirationReporter,
) {
    /** What an ad-quality event tells of the ad: its type, placement, network and load id. */
    fun getAdQualityEventResult(result: AdapterLoadResult): Map<String, Any?> = mapOf(
        "ad_type" to adType?.value,
        "placement_id" to result.placementId,
        "network" to result.instanceName(),
        "lifecycle_id" to result.id,
    )
}
