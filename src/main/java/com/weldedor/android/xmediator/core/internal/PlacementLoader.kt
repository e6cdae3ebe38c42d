/*
 * Loads one ad for the placement through the host's config, then, holding the host's pendingMutex,
 * builds a FillCallback from the result.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties

class PlacementLoader(val host: AdRepositoryFillerServiceDefault, val placementId: String) {

    suspend fun load() {
        val request = AdRequest3(placementId, CustomProperties())
        val result = host.config.loadAd(request)
        host.pendingMutex.withLock("") {
            FillCallback(result, host, placementId)
        }
    }
}
