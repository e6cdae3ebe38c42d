package com.weldedor.android.xmediator.core.internal

/** One placement of an ad-repository configuration: enabled placements are loaded, blocking ones hold the cache until they load. */
internal data class AdNetworkConfig(val name: String, val isEnabled: Boolean, val isBlocking: Boolean)

/** How many ads the cache keeps at least (filled eagerly up to it) and at most. */
internal data class AdUnitSettings(val minCache: Int, val maxCache: Int)

/** How many placement loads run at the same time. */
internal data class AdTiming(val parallelism: Int)

/** The ad-repository configuration of one cache type, as the SDK's settings give it. */
internal data class AdConfigurationEntry(
    val eagerList: List<AdNetworkConfig>,
    val lazyList: List<AdNetworkConfig>,
    val cache: AdUnitSettings,
    val policy: RetryPolicy,
    val adTiming: AdTiming,
    val adCacheType: AdCacheType,
)
