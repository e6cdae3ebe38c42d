package com.weldedor.android.xmediator.core.internal

import retrofit2.Response

/**
 * Configuration API decorator that implements mediation-only caching.
 * 
 * - Caches ONLY mediation entries (entries with kind="MEDIATION")
 * - Stores the TTL from the x3m-cache-ttl header
 * - Automatically filters non-mediation kinds from cached responses
 * - Registers with SessionRegistry for cache clearing
 */
internal class CachingConfigApi(
    private val api: ConfigApi2,
    mediationCache: ConfigCacheRepository,
    ttlCache: ConfigCacheRepository,
    sessionRegistry: SessionRegistry,
) : ConfigApi2, CacheResettable {

    /**
     * Each repository is held only through the narrower interface its role needs.
     */
    private val mediationCache: MediationCache = mediationCache
    private val ttlCache: CacheTtlStore = ttlCache

    init {
        // Register with SessionRegistry for cache clearing
        sessionRegistry.cacheResettables.add(this)
    }

    /**
     * Fetches the configuration from the API with mediation-only caching.
     * 
     * Flow:
     * 1. Check if a cached mediation response is available for this request
     * 2. If available, return cached response immediately
     * 3. If missing, forward request to network
     * 4. On successful response:
     *    - Parse x3m-cache-ttl header
     *    - Filter waterfall to only cache entries with kind="MEDIATION"
     *    - Store the TTL and the filtered response
     * 5. Return response to caller
     * 
     * @param locator The locator for the fetch request
     * @param host The host to use for this request
     * @param version The SDK version
     * @return The API response, either from cache or network
     * @throws Exception from the underlying API if the request fails
     */
    override suspend fun fetchCached(
        locator: ConfigLocator,
        host: String,
        version: String,
    ): Response<Waterfall> {
        // The key holds the locator's cache key along with host and version, so each locator
        // keeps its own cached waterfall.
        val key = ConfigRequestKey(
            host = host,
            version = version,
            locatorKey = locator.key(),
        )

        // Try to find a cached response for this request
        val cached = mediationCache.get(key)

        // A hit returns without consulting ttlCache. Expiry is not checked in this method.
        if (cached != null) {
            // Cached response found
            return Response.success(cached)
        } else {
            // No cached response available, go to network
            val response = api.fetchCached(locator, host, version)

            // Failed responses cache nothing and leave any earlier TTL and waterfall in place.
            if (response.isSuccessful) {
                // Parse Cache-TTL header
                val ttlHeader = response.headers()["x3m-cache-ttl"]
                // A missing or non-numeric header yields null, which is still stored and
                // overwrites any earlier TTL for this key.
                val ttlSeconds = ttlHeader?.toLongOrNull()

                // Store TTL from header (null when missing)
                ttlCache.put(key, ttlSeconds)

                val waterfall = response.body()
                // With a null body the TTL is stored but no waterfall is cached.
                if (waterfall != null) {
                    // Filter waterfall to only cache mediation entries
                    // This ensures non-mediation kinds are never cached
                    val mediationOnly = waterfall.copy(
                        entries = waterfall.entries.filter { entry ->
                            entry.kind.equals("MEDIATION", ignoreCase = true)
                        },
                        source = "cr",
                    )
                    // Cached copies carry source "cr". This caller gets the unfiltered network
                    // response, while later hits get the filtered copy.
                    mediationCache.put(key, mediationOnly)
                }
            }
            return response
        }
    }

    /**
     * Fetches the configuration without using the cache.
     * 
     * This method always forwards to the underlying API and does not interact
     * with the mediation cache.
     * 
     * @param config The configuration request
     * @param host The host to use for this request
     * @param version The SDK version
     * @return The API response from the network
     * @throws Exception from the underlying API if the request fails
     */
    override suspend fun fetch(
        config: ConfigRequest,
        host: String,
        version: String,
    ): Response<Waterfall> {
        // Pass through to underlying API without caching
        return api.fetch(config, host, version)
    }

    /**
     * Resets the mediation cache and its TTL metadata.
     */
    override fun clear() {
        mediationCache.clear()
        ttlCache.clear()
    }
}
