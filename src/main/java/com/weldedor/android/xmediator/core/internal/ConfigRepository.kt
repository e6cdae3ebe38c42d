package com.weldedor.android.xmediator.core.internal

internal class ConfigRepository(
    private val cachedConfigFetcher: CachedConfigFetcher,
    private val adRequestMapper: AdRequestMapper,
    private val cacheStorageReader: CacheStorageReader,
    private val requestRetryPolicy: RequestRetryPolicy,
) : WaterfallApiClient
