/*
 * Binds a repository, an ad type and a multiplier, so each call to invoke loads that ad type.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdTypeLoadAction(
    private val placementLoader: AdTypeRepository,
    private val adType: AdType,
    private val multiplier: Float
) {

    suspend operator fun invoke() {
        placementLoader.load(
            adType = adType,
            multiplier = multiplier,
        )
    }
}
