package com.weldedor.android.xmediator.core.internal

/** What the ad-config registry is built with; ServiceLocator makes one at start. */
internal class AdConfigStore

/** The cache size registered for one ad cache type. */
internal data class CacheSettings(val size: Int)

/** The instance-cache settings of every ad cache type the SDK's configuration names. */
internal class AdCacheSetup(val settingsByType: Map<AdCacheType, CacheSettings>)

/** The cache setup in force; until one is registered, stores fall back to ServiceLocator's. */
internal object AdCacheSetupHolder {
    @Volatile
    var current: AdCacheSetup? = null
}
