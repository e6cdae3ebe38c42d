package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LoggingAdRepository(
    private val repository: DefaultAdRepository,
    private val tag: AdCacheType,
    coroutineContextProvider: CoroutineContextProvider,
) : AdRepository {

    /**
     * SupervisorJob keeps one failed close from cancelling the scope, so later closes still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.defaultDispatcher.value)

    override suspend fun load(request: AdRequest): Either<LoadResult, AdLifecycle> {
        logInfo {
            "$tag ad repository load - ${request.placementId}"
        }
        return repository.load(request)
    }

    override fun close(placementId: String) {
        // Returns at once. Logging and the delegate close run later on the default dispatcher.
        scope.launch {
            logInfo {
                "$tag ad close- $placementId"
            }
            repository.close(placementId)
        }
    }
}
