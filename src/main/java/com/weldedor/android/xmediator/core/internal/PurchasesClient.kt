package com.weldedor.android.xmediator.core.internal

/** Tells the SDK's server of each purchase the purchase reporter records. */
internal class PurchasesClient(
    private val purchasesApi: PurchasesApi,
    private val cacheStorageReader: CacheStorageReader,
) : PurchaseNotifier {
    override suspend fun notifyPurchase(purchase: PurchaseRecord) {
        purchasesApi.report(purchase)
    }
}
