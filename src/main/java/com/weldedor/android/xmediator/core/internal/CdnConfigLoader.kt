/*
 * Loads a per-ad-type waterfall configuration by trying a cache, then a second stored copy, then
 * CDN endpoints in order. loadConfig checks the cache without locking, then takes a mutex so only
 * one caller at a time reaches the stored copy and the network. Inside the lock it checks the
 * cache again. A fresh network result is written to both stores, and if every endpoint fails an
 * expired stored copy is served instead.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import retrofit2.Response

internal class CdnConfigLoader(
    private val cdnApi: CdnApi,
    private val appKey: String,
    private val assetPreloader: AdRequestMapper,
    private val cacheSource: StatsRepository,
    private val remoteSource: StatsRepository,
    private val clock: TimeProvider2,
) {

    /**
     * Held across the stored-copy read, the network fetches and both writes, so concurrent cache
     * misses cause at most one round of CDN requests.
     */
    private val mutex = Mutex()

    class ZeroClock : TimeProvider2 {
        override fun now(): Long = 0
    }

    /**
     * An entry is fresh when its age in milliseconds is below ttl; e.g. saved at 1000, now 61000,
     * ttl 60s gives age 60s, which is not below ttl, so it is expired. Returns null when the ad
     * type is missing from the chosen map.
     */
    suspend fun loadConfig(adType: String): Waterfall? {
        // Fast path: cache hit (no lock needed)
        cacheSource.fetch()?.let { entry ->
            if ((clock.now() - entry.savedAt).toDuration(DurationUnit.MILLISECONDS) < entry.ttl) return pickEntry(entry.configuration, adType)
        }

        // Slow path: serialize fetches so only 1 caller makes network requests
        mutex.withLock {
            // Re-check cache: another caller may have populated it while we waited
            cacheSource.fetch()?.let { entry ->
                if ((clock.now() - entry.savedAt).toDuration(DurationUnit.MILLISECONDS) < entry.ttl) return pickEntry(entry.configuration, adType)
            }

            // Kept even when expired so it can be served if every CDN fails.
            val staleEntry = remoteSource.fetch()

            // Check if remote entry is still valid
            if (staleEntry != null && (clock.now() - staleEntry.savedAt).toDuration(DurationUnit.MILLISECONDS) < staleEntry.ttl) {
                // Promotes a still-valid stored copy into the cache without touching the network.
                cacheSource.store(staleEntry)
                return pickEntry(staleEntry.configuration, adType)
            }

            val result = fetchFromAllCdns()
            if (result != null) {
                cacheSource.store(result)
                remoteSource.store(result)
                return pickEntry(result.configuration, adType)
            } else {
                // All CDNs failed, serve stale cached config if available
                if (staleEntry != null) {
                    XMediatorLogger.info(CacheLogTags.CACHE) {
                        "CDN refresh failed, serving stale cached configuration for adtype: $adType"
                    }
                }
                return staleEntry?.configuration?.let { pickEntry(it, adType) }
            }
        }
    }

    suspend fun fetchFromCdn(url: String): CdnFallbackConfigurationCacheEntry? {
        try {
            XMediatorLogger.info(CacheLogTags.CACHE) { "Requesting CDN fallback from: $url" }
            val response: Response<CdnWaterfallConfigurationDTO> = cdnApi.fetchConfig(url)

            if (response.isSuccessful) {
                val config = response.body() ?: return null

                config.request.forEach {
                    AdRequestMapper
                        .buildRequest(it.value, NetworkSource(source = "", timeout = 0, clock = ZeroClock(), metrics = null))
                }

                // ttl arrives in seconds; e.g. 300 becomes a five-minute Duration, later compared
                // against the age measured in milliseconds.
                return CdnFallbackConfigurationCacheEntry(
                    configuration = config.request,
                    savedAt = clock.now(),
                    ttl = config.ttl.toDuration(DurationUnit.SECONDS)
                )
            } else {
                XMediatorLogger.debug(CacheLogTags.CACHE) {
                    "CDN fallback failed with code: ${response.code()}"
                }
                return null
            }
        } catch (ex: Exception) {
            // Any exception is logged and turned into null, so the caller moves on to the next
            // endpoint.
            XMediatorLogger.error(CacheLogTags.CACHE) { "CDN fallback request failed: $ex" }
            XMediatorLogger.debug(CacheLogTags.CACHE) { "exception: $ex" }
            return null
        }
    }

    suspend fun fetchFromAllCdns(): CdnFallbackConfigurationCacheEntry? {
        val urls = listOf(
            "http://127.0.0.1:18082/cdn1/$appKey/android/config.json",
            "http://127.0.0.1:18082/cdn2/$appKey/android/config.json",
            "http://127.0.0.1:18082/cdn3/$appKey/android/config.json",
            "http://127.0.0.1:18082/cdn4/$appKey/android/config.json"
        )

        // The first non-null entry returns at once, so later endpoints are contacted only after
        // earlier ones fail.
        urls.forEach { url ->
            fetchFromCdn(url)?.let {
                return it
            }
        }

        XMediatorLogger.info(CacheLogTags.CACHE) { "All CDN fallback sources failed" }

        return null
    }

    private companion object {
        fun pickEntry(map: Map<String, Waterfall>, adType: String): Waterfall? {
            // Returns a copy with partner set to "cdn", leaving the waterfall in the map
            // unchanged.
            return map[adType]?.copy(partner = "cdn")
        }
    }
}
