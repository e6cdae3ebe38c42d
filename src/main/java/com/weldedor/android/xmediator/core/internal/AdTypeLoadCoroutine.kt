/*
 * Runs configuration loading for a single ad type through the repository's config loader.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdTypeLoadCoroutine(
    private val repository: AdTypeRepository,
    private val adType: AdType
) {

    suspend fun run() {
        repository.configLoader.load(adType)
    }
}
