package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.ConcurrentHashMap
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The ad repository of each cache type and its cache (written from its callers,
 * AdRepositoryInitializer and AdRepositoryFillerCache): one of each per type, the repository
 * filled by that type's filler. A cache keeps at most the maximum its type's init config names.
 */
internal class AdRepositoryFactory(
    private val dispatchers: CoroutineContextProvider,
    private val stateListener: AdRepositoryStateListener,
    private val expirations: LoadableListener2,
) {
    private val caches = ConcurrentHashMap<AdCacheType, AdCache>()
    private val repositories = ConcurrentHashMap<AdCacheType, AdRepositoryImpl>()

    fun create(type: AdCacheType): AdRepositoryImpl = repositories.getOrPut(type) {
        val cache = cache(type)
        val filler = ServiceLocator.getAdRepositoryFillerCache().getOrCreateFiller(type)
        AdRepositoryImpl(dispatchers, cache, filler, PromiseFactory(cache, type), type)
    }

    fun cache(type: AdCacheType): AdCache = caches.getOrPut(type) {
        val maxSize = CoreServices.adTypeConfig(AdCacheTypeMapper.map(type)).toConfig(type).cache.maxCache
        DefaultAdCache(AdStore(), maxSize, type, expirations, dispatchers, stateListener)
    }

    /** The repository of a type the init configured, or null before that. */
    fun configured(type: AdCacheType): AdRepositoryImpl? = repositories[type]

    /** Every cache built so far, by type. */
    fun caches(): Map<AdCacheType, AdCache> = caches

    companion object {
        /** Whether the init's ad-repository config of the type names the placement (eager or lazy). */
        @JvmStatic
        fun fills(type: AdType, cacheType: AdCacheType, placementId: String): Boolean =
            CoreServices.adTypeConfig(type).toConfig(cacheType).run { eagerList + lazyList }.any { it.name == placementId }
    }
}
