package com.weldedor.android.xmediator.core.internal

internal class CacheStorageReader(
    private val cacheStorage: CacheStorage,
)
