/*
 * EventService that performs no work. All three report queries return an empty PurchasesReport
 * instead of null. trackPurchase drops the event and logs an error only while purchases
 * segmentation is enabled. notifyUnconvertedPurchases does nothing.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class NoopEventService : EventService {
    override suspend fun getReportBetween(
        from: Long,
        to: Long
    ): Any? {
        // The from and to bounds are ignored.
        return PurchasesReport(emptyList())
    }

    override suspend fun getSessionReport(name: String): Any? {
        return PurchasesReport(emptyList())
    }

    override suspend fun getLifetimeReport(): Any? {
        return PurchasesReport(emptyList())
    }

    override suspend fun trackPurchase(event: PurchaseEvent) {
        if (XMediatorToggles.isPurchasesSegmentationEnabled) {
            XMediatorLogger.error(Category.purchases) { purchaseNotTrackedMessage(event) }
        }
    }

    override suspend fun notifyUnconvertedPurchases() {}

    companion object {
        fun purchaseNotTrackedMessage(event: PurchaseEvent) =
            "Service not initialized, purchase not tracked: $event"
    }
}
