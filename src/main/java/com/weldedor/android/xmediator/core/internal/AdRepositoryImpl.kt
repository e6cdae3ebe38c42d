/*
 * Serves ad requests from a cache. It registers a one-shot cache observer and then asks the loader
 * to fill the requested waterfall, and `load` stays suspended until that observer reports an added
 * entry. The observer removes itself on the first hit and wraps the entry in a promise type chosen
 * by the factory's `fallbackCache` type. Both release and expiry of full-screen or custom entries
 * go through `closeAd`, which asks the loader to refill that placement. Background work runs on a
 * scope backed by a `SupervisorJob`, so one failed launch does not cancel the others.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
internal class AdRepositoryImpl(
    coroutineContextProvider: CoroutineContextProvider,
    private val adCache: AdCache,
    private val loader: AdLoader2,
    private val entryBuilder: PromiseFactory,
    tag: AdCacheType
) : AdRepository {

    private val logTag: String = "$tag(adRepository)"

    /**
     * `SupervisorJob` keeps sibling launches (refills, fills, expiries) independent of each
     * other's failures; they run on the provider's default dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.defaultDispatcher.value)

    suspend fun loadAdConfiguration(config: AdConfigurationEntry) {
        loader.start(config)
    }

    override suspend fun load(request: UserRequest): Either<LoadFailure, AdPromise> {
        return withContext(Dispatchers.IO) {
            AdRepositoryLogger.logDebug(logTag) { describeGetAd(request) }
            // The continuation handed to `startAdRequest` is resumed only from the observer
            // callback, with a success value, once the cache reports an added entry.
            wrapCallback { contKt -> startAdRequest(request, contKt) }
        }
    }

    override fun release(placementId: String) {
        // Non-suspending entry point: the refill is launched on the repository scope, so the
        // caller does not wait for the loader.
        scope.launch { closeAd(placementId) }
    }

    suspend fun closeAd(adid: String) {
        AdRepositoryLogger.logDebug(logTag) { describeClose(adid) }
        loader.refill(adid)
    }

    private fun startAdRequest(request: UserRequest, continuation: SafeContinuation<Either<LoadFailure, AdPromise>>) {
        // The observer is registered before the fill is launched, so an entry added by that fill
        // cannot be missed.
        adCache.addObserver(
            AdRepositoryCacheObserver(
                cache = adCache,
                entryBuilder = entryBuilder,
                onCachedAd = { entry ->
                    scope.launch {
                        // The entry is expired before the refill starts, so the refilled placement
                        // is not served the stale entry.
                        entry.expire()
                        closeAd(entry.loadResult.placementId)
                    }
                },
                callback = { ad -> continuation.resume(success(ad)) },
            ),
        )
        scope.launch { loader.fillAd(request.waterfallId) }
    }

    private class AdRepositoryCacheObserver(
        private val cache: AdCache,
        private val entryBuilder: PromiseFactory,
        private val onCachedAd: (CacheEntry) -> Unit,
        private val callback: (AdPromise) -> Unit,
    ) : AdCache.AdCacheListener {

        @Suppress("LongMethod")
        override fun onAdded(entry: CacheEntry.AdCacheEntry) {
            AdRepositoryLogger.logDebug("") { describeCacheHit(entry) }
            // The observer removes itself first, so later additions cannot resume the same
            // continuation a second time.
            cache.removeObserver(this)
            val cachedAd = entryBuilder.primarySource
            // Banner and native types get a `CachedLoadablePromise`, while full-screen and custom
            // types get a `PlaybackController`, the only branch given the expire-and-refill hook;
            // every branch uses the ad that `pickPromise` selects from `peekBest()` and this
            // entry.
            callback(
                when (entryBuilder.fallbackCache) {
                    is AdCacheType.Banner ->
                        CachedLoadablePromise(
                            cachedAd,
                            PromiseFactory.pickPromise(cachedAd.peekBest(), entry).loadedAd,
                        )
                    is AdCacheType.FullScreen, is AdCacheType.Custom ->
                        PlaybackController(
                            cachedAd,
                            PromiseFactory.pickPromise(cachedAd.peekBest(), entry).loadedAd,
                            onCachedAd = onCachedAd,
                        )
                    is AdCacheType.NativeAd ->
                        CachedLoadablePromise(
                            cachedAd,
                            PromiseFactory.pickPromise(cachedAd.peekBest(), entry).loadedAd,
                        )
                },
            )
        }

        override fun toString(): String {
            return "AdRepositoryCacheObserver"
        }
    }

    private companion object {
        private fun describeGetAd(request: UserRequest) = "getAd: $request"

        private fun describeClose(adid: String) = "#onClose $adid"

        private fun describeCacheHit(entry: CacheEntry.AdCacheEntry) = "onAdded: cache hit with $entry"
    }
}
