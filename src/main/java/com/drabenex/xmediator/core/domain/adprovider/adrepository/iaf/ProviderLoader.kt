/*
 * Loads a fallback ad for the reporter's current step through the loader registered for that
 * step's ad type, and does nothing when none is registered.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.weldedor.android.xmediator.core.internal.AdLoader2

internal class ProviderLoader(
    private val owner: IafStatusReporter
) {
    suspend fun load() {
        (owner.fallbackAdCacheContainers[owner.currentStep.adType] as AdLoader2?)
            ?.loadFallback(owner.currentStep.request.id)
    }
}
