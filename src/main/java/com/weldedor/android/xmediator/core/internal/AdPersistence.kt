package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * What AdRepositoryFillerCache builds each cache type's loader from: the waterfall loader the types
 * share ([config]), the SDK scope their loads run in, the clock their loads are timed by ([delays])
 * and the ad repository's state listener.
 */
internal class FillerConfigSource(
    @JvmField val config: AdRepository,
    @JvmField val scope: CoroutineScope,
    @JvmField val delays: TimeProvider2,
    @JvmField val logger: AdRepositoryStateListener,
)

/**
 * One cache type's loader, the FillerConfig its AdRepositoryFillerServiceDefault fills through:
 * each placement load asks the shared waterfall loader for the placement's waterfall as this
 * type's ad type, runs in [scope], and reports whether it filled and how long it took to [logger].
 */
internal class AdPersistence(
    private val config: AdRepository,
    private val scope: CoroutineScope,
    private val cacheType: AdCacheType,
    private val delays: TimeProvider2,
    private val logger: AdRepositoryStateListener,
) : FillerConfig {
    override suspend fun load(request: UserRequest): Either<LoadFailure, AdPromise> =
        withContext(scope.coroutineContext) {
            val startedAt = delays.now()
            config.load(request.copy(adType = AdCacheTypeMapper.map(cacheType))).also {
                logger.onFillerLoad(cacheType, request.waterfallId, it is Either.Success, delays.now() - startedAt)
            }
        }

    override fun release(placementId: String) = config.release(placementId)
}
