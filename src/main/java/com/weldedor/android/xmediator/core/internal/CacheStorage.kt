package com.weldedor.android.xmediator.core.internal

internal class CacheStorage(
    private val dataStoreWrapper: DataStoreWrapper,
)
