package com.weldedor.android.xmediator.core.internal

/** Fills one ad cache type: started with its configuration, then asked to fill or refill placements. */
internal interface AdLoader2 {
    suspend fun start(configuration: AdConfigurationEntry)

    suspend fun fillAd(placementId: String)

    suspend fun refill(placementId: String)
}

/** The ad cache of one cache type, as the filler of that type fills it. */
internal class AdPool(@JvmField val cache: AdCache, @JvmField val cacheType: AdCacheType)

/** What a filler loads its placements through (AdPersistence): one placement's waterfall per load. */
internal typealias FillerConfig = AdRepository
