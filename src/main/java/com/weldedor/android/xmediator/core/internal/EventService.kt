package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/** Tracks the app's purchase events and reports the purchases recorded. */
interface EventService {
    suspend fun trackPurchase(purchaseEvent: PurchaseEvent)

    suspend fun getReportBetween(from: Long, to: Long): Any?

    suspend fun getSessionReport(sessionId: String): Any?

    suspend fun getLifetimeReport(): Any?

    suspend fun notifyUnconvertedPurchases()
}
