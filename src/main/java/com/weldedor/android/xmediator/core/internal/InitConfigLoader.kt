package com.weldedor.android.xmediator.core.internal

internal class InitConfigLoader(
    private val initConfigApi: InitConfigApi,
    private val cacheConfig: CacheConfig,
    private val connectivityMonitor: ConnectivityMonitor,
    private val cacheStorageReader: CacheStorageReader,
    private val requestRetryPolicy: RequestRetryPolicy,
)
