package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity

/** Room access to the purchases table of the session stats database. */
interface PurchaseDao {
    /** Returns the row id, or -1 when a purchase with the same id is already stored. */
    suspend fun insert(purchase: PurchaseEntity): Long

    suspend fun getPurchasesWithoutUsdAmount(): List<PurchaseEntity>

    suspend fun updateUsdAmount(id: String, usdAmount: Double)

    suspend fun getReport(fromDate: Long, toDate: Long): List<PurchaseEntity>

    suspend fun getSessionReport(sessionId: String): List<PurchaseEntity>

    suspend fun getLifetimeReport(): List<PurchaseEntity>
}
