/*
 * Wraps an AdRepository so that each load and release is logged under the ad cache type tag and
 * then passed to the wrapped repository. load runs inline and returns the wrapped result
 * unchanged.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LoggingAdRepository(
    private val repository: AdRepository,
    private val tag: AdCacheType,
    coroutineContextProvider: CoroutineContextProvider,
) : AdRepository {

    /**
     * SupervisorJob keeps one failed release coroutine from cancelling the scope and the later
     * releases.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.defaultDispatcher.value)

    override suspend fun load(request: UserRequest): Either<LoadFailure, AdPromise> {
        XMediatorLogger.info(Category.adRepository) {
            "$tag ad repository load - ${request.waterfallId}"
        }
        return repository.load(request)
    }

    override fun release(placementId: String) {
        // release returns at once. The logging and the real release run later on the default
        // dispatcher, so the caller cannot wait for them to finish.
        scope.launch {
            XMediatorLogger.info(Category.adRepository) {
                "$tag ad close- $placementId"
            }
            repository.release(placementId)
        }
    }
}
