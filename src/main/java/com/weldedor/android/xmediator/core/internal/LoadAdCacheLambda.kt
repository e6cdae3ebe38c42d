/*
 * Binds one load request, its placement settings and a trace id, so invoking the object later runs
 * the repository's loadAd with them.
 */
package com.weldedor.android.xmediator.core.internal

internal class LoadAdCacheLambda(
    private val adCacheController: AdCacheController,
    private val request: LoadRequest,
    private val placementSettings: PlacementSettings,
    private val traceId: String
) {
    suspend operator fun invoke() = adCacheController.repository.loadAd(
        request = request,
        placementSettings = placementSettings,
        callStartTraceId = traceId
    )
}
