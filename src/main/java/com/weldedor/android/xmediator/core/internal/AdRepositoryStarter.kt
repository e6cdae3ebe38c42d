package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * The deferred start of the ad repository, run once the networks are initialised: from then on
 * ads are created under the capping filter.
 */
internal class AdRepositoryStarter(private val samplingFilter: CappingAdSpaceFilter) {
    fun start() {
        XMediatorLogger.info(Category.adRepository) { "Deferred ad repository start with $samplingFilter" }
        val repository = ServiceLocator.adRepository.value
        if (!repository.started.getAndSet(true)) repository.start()
    }
}
