package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/** Why an ad left its cache. */
internal enum class RemovalReason { POPPED, EXPIRED, SIZE_LIMIT_EVICTION }

/**
 * Told of the ad repository's state: the configured cache types, each repository loading its
 * configuration, and each cache's size, adds and removals, and each filler load (written from its callers,
 * AdRepositoryInitializer and DefaultAdCache); it logs them under [logCategory].
 */
internal interface AdRepositoryStateListener {
    fun onConfigurationsLoaded(types: List<AdCacheType>) {
        XMediatorLogger.info(logCategory) { "Ad repository configured for $types" }
    }

    fun onRepositoryLoading(type: AdCacheType, config: AdConfigurationEntry) {
        XMediatorLogger.info(logCategory) { "$type loading $config" }
    }

    fun registerCache(type: AdCacheType, maxSize: Int, countProvider: () -> Int) {
        XMediatorLogger.debug(logCategory) { "$type cache registered, max size $maxSize" }
    }

    fun logAdd(type: AdCacheType, entry: CacheEntry.AdCacheEntry) {
        XMediatorLogger.debug(logCategory) { "$type cache added $entry" }
    }

    fun logRemoval(type: AdCacheType, entry: CacheEntry.AdCacheEntry, reason: RemovalReason, loadable: Loadable?) {
        XMediatorLogger.debug(logCategory) { "$type cache removed $entry: $reason" }
    }

    fun onFillerLoad(type: AdCacheType, placementId: String, filled: Boolean, millis: Long) {
        XMediatorLogger.debug(logCategory) { "$type load of $placementId ${if (filled) "filled" else "failed"} in $millis ms" }
    }

    companion object {
        val logCategory = Category("AD-REPO-STATE")

        /** The listener that only logs. */
        val logging: AdRepositoryStateListener = object : AdRepositoryStateListener {}
    }
}
