package com.weldedor.android.xmediator.core.internal

/** Where the purchases tracked for segmentation are kept. */
interface PurchaseStore {
    suspend fun addPurchase(purchase: PurchaseRecord): Boolean

    suspend fun getPurchasesWithoutUsdAmount(): List<PurchaseRecord>

    suspend fun updatePurchaseUsdAmount(orderId: String, usdAmount: Double)

    suspend fun getReportBetween(fromTimestamp: Long, toTimestamp: Long): PurchasesReport?

    suspend fun getSessionReport(sessionId: String): PurchasesReport?

    suspend fun getLifetimeReport(): PurchasesReport?
}
