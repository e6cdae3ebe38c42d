package com.weldedor.android.xmediator.core.internal

internal class HostConfigLoader(
    private val hostApi: HostApi,
    private val cacheStorageReader: CacheStorageReader,
)
