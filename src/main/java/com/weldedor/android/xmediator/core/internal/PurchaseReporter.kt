/*
 * Records purchases and answers queries for purchase reports. trackPurchase turns an incoming
 * event into a stored record with a transaction id, the current session id and a timestamp. It
 * notifies only when the store accepts the record, then routes the raw event onward if a router
 * instance exists. The report methods log and delegate straight to the store, and
 * notifyUnconvertedPurchases sends stored records that lack a USD amount again when its toggle
 * allows.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

public class PurchaseReporter(
    private val purchaseStore: PurchaseStore,
    private val purchaseNotifier: PurchaseNotifier,
    private val sessionIdProvider: SessionIdProvider,
    promiseSettings: SystemClock2,
    clock: PromiseSettings,
) : EventService {
    override suspend fun trackPurchase(purchaseEvent: PurchaseEvent) {
        XMediatorLogger.info(Category.purchases) { describePurchase(purchaseEvent) }
        // The event's own transaction id is kept only when it is present and the toggle is on;
        // otherwise a random UUID is used, so every record gets an id.
        val transactionId =
            purchaseEvent.transactionId?.takeIf { XMediatorToggles.isPurchaseTransactionIdEnabled() }
                ?: UUID.randomUUID().toString()
        val purchase = PurchaseRecord(
            transactionId = transactionId,
            sessionId = sessionIdProvider.currentSessionId(),
            timestamp = System.currentTimeMillis(),
            amount = purchaseEvent.amount,
            currency = purchaseEvent.currency,
            sku = purchaseEvent.sku,
            name = purchaseEvent.name,
        )

        // When addPurchase returns false, the notifier is not called, but the routing below still
        // happens.
        if (purchaseStore.addPurchase(purchase)) {
            purchaseNotifier.notifyPurchase(purchase)
        }

        // Forward only when a listener is registered.
        if (AnalyticsRouter.instance != null) {
            AnalyticsRouter.routePurchase(purchaseEvent)
        }
    }

    override suspend fun getReportBetween(from: Long, to: Long): Any? {
        XMediatorLogger.info(Category.purchases) { describeRangeReport(from, to) }

        return purchaseStore.getReportBetween(from, to)
    }

    override suspend fun getSessionReport(sessionId: String): Any? {
        XMediatorLogger.info(Category.purchases) { describeSessionReport(sessionId) }

        return purchaseStore.getSessionReport(sessionId)
    }

    override suspend fun getLifetimeReport(): Any? {
        XMediatorLogger.info(Category.purchases) { describeLifetimeReport() }

        return purchaseStore.getLifetimeReport()
    }

    override suspend fun notifyUnconvertedPurchases() {
        if (!XMediatorToggles.isPurchasesNotifyUnconvertedEnabled()) {
            XMediatorLogger.debug(Category.purchases) { describeUnconvertedDisabled() }

            return
        }

        // Each returned record is notified without checking whether it was notified before; an
        // empty result notifies nothing.
        purchaseStore.getPurchasesWithoutUsdAmount().forEach {
            XMediatorLogger.info(Category.purchases) { describeUnnotifiedPurchase(it) }

            purchaseNotifier.notifyPurchase(it)
        }
    }

    private companion object {
        fun describePurchase(purchaseEvent: PurchaseEvent) =
            "Tracking purchase: $purchaseEvent"

        fun describeRangeReport(from: Long, to: Long): String =
            "Getting report from $from to $to"

        fun describeSessionReport(sessionId: String) =
            "Getting report for session $sessionId"

        fun describeLifetimeReport(): String =
            "Getting lifetime report"

        fun describeUnconvertedDisabled(): String =
            "Unconverted purchases notification is disabled"

        fun describeUnnotifiedPurchase(it: PurchaseRecord) =
            "Notifying previously unnotified purchase: $it"
    }
}
