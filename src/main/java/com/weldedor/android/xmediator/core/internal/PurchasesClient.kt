package com.weldedor.android.xmediator.core.internal

internal class PurchasesClient(
    private val purchasesApi: PurchasesApi,
    private val cacheStorageReader: CacheStorageReader,
)
