/*
 * Stores purchase records through a DAO, turning records into entities on insert and entities back
 * into records or reports on read. Purchases are first saved with no USD amount;
 * getPurchasesWithoutUsdAmount lists rows for the caller and updatePurchaseUsdAmount sets the
 * amount for a given order id. Every method catches any Exception from the data source, logs it
 * and returns a fallback value instead of throwing.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PurchaseStatsRepository(
    private val remoteDataSource: PurchaseDao,
) : PurchaseStore {
    /**
     * Returns false only when the data source reports -1 for the insert, which is logged as a
     * duplicate; a new row and any exception both give true.
     */
    override suspend fun addPurchase(purchase: PurchaseRecord): Boolean {
        return try {
            XMediatorLogger.info(Category.segmentation) { addPurchaseMessage(purchase) }
            // The entity's id is the transaction id, and amountUsd starts as null; in this class
            // it is set only through updatePurchaseUsdAmount.
            val id = remoteDataSource.insert(
                PurchaseEntity(
                    id = purchase.transactionId,
                    sessionId = purchase.sessionId,
                    date = purchase.timestamp,
                    amount = purchase.amount,
                    currency = purchase.currency,
                    amountUsd = null,
                    sku = purchase.sku,
                    name = purchase.name,
                )
            )
            (id != -1L).also { added ->
                if (!added) XMediatorLogger.warning(Category.segmentation) { duplicatePurchaseMessage(purchase) }
            }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.segmentation) { addPurchaseErrorMessage(exception) }
            true
        }
    }

    /**
     * Maps each entity back to a record field by field; the stored USD amount is not passed to
     * PurchaseRecord, so it is dropped. A failure yields an empty list, which looks the same as
     * having nothing to convert.
     */
    override suspend fun getPurchasesWithoutUsdAmount(): List<PurchaseRecord> {
        return try {
            XMediatorLogger.debug(Category.segmentation) { purchasesWithoutUsdAmountMessage() }
            remoteDataSource.getPurchasesWithoutUsdAmount().map { stat ->
                PurchaseRecord(
                    transactionId = stat.id,
                    sessionId = stat.sessionId,
                    timestamp = stat.date,
                    amount = stat.amount,
                    currency = stat.currency,
                    sku = stat.sku,
                    name = stat.name,
                )
            }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.segmentation) { purchasesWithoutUsdErrorMessage(exception) }
            emptyList()
        }
    }

    /**
     * Returns nothing, so a caller cannot tell a failed update from a successful one; a failure
     * shows only in the error log.
     */
    override suspend fun updatePurchaseUsdAmount(orderId: String, usdAmount: Double) {
        try {
            XMediatorLogger.info(Category.segmentation) { updatePurchaseMessage(orderId, usdAmount) }
            remoteDataSource.updateUsdAmount(orderId, usdAmount)
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.segmentation) { updatePurchaseErrorMessage(orderId, exception) }
        }
    }

    /**
     * The three report methods share one shape: fetch rows, convert each with toPurchasesStats and
     * wrap the list in a PurchasesReport. They return null only on an exception, so an empty range
     * gives a report holding an empty list rather than null.
     */
    override suspend fun getReportBetween(fromTimestamp: Long, toTimestamp: Long): PurchasesReport? {
        return try {
            XMediatorLogger.debug(Category.segmentation) { reportBetweenMessage(fromTimestamp, toTimestamp) }
            val stats = remoteDataSource.getReport(fromTimestamp, toTimestamp).map { it.toPurchasesStats() }
            PurchasesReport(stats)
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.segmentation) { reportErrorMessage(exception) }
            null
        }
    }

    override suspend fun getSessionReport(sessionId: String): PurchasesReport? {
        return try {
            XMediatorLogger.debug(Category.segmentation) { getSessionReportMessage(sessionId) }
            val stats = remoteDataSource.getSessionReport(sessionId).map { it.toPurchasesStats() }
            PurchasesReport(stats)
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.segmentation) { sessionReportErrorMessage(sessionId, exception) }
            null
        }
    }

    override suspend fun getLifetimeReport(): PurchasesReport? {
        return try {
            XMediatorLogger.debug(Category.segmentation) { lifetimeReportMessage() }
            val stats = remoteDataSource.getLifetimeReport().map { it.toPurchasesStats() }
            PurchasesReport(stats)
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.segmentation) { lifetimeReportErrorMessage(exception) }
            null
        }
    }

    /**
     * Message builders for the log calls above; each exception is rendered through string
     * interpolation, so its toString text appears in the message.
     */
    companion object {
        fun addPurchaseMessage(purchase: PurchaseRecord) = "Adding purchase: $purchase"
        /**
         * Names only the transaction id, while addPurchaseMessage prints the whole record.
         */
        fun duplicatePurchaseMessage(purchase: PurchaseRecord) = "Duplicate purchase, skipping notify: ${purchase.transactionId}"
        @JvmStatic
        fun addPurchaseErrorMessage(exception: Exception) = "Error adding purchase: $exception"
        fun purchasesWithoutUsdAmountMessage() = "Getting purchases without usd amount"
        @JvmStatic
        fun purchasesWithoutUsdErrorMessage(exception: Exception) =
            "Error getting purchases without usd amount: $exception"

        fun updatePurchaseMessage(orderId: String, usdAmount: Double) =
            "Updating purchase $orderId with usd amount: $usdAmount"

        fun updatePurchaseErrorMessage(orderId: String, exception: Exception) =
            "Error updating purchase $orderId with usd amount: $exception"

        fun reportBetweenMessage(fromTimestamp: Long, toTimestamp: Long) =
            "Getting report from $fromTimestamp to $toTimestamp"

        @JvmStatic
        fun reportErrorMessage(exception: Exception) = "Error getting report: $exception"
        fun getSessionReportMessage(sessionId: String) = "Getting report for session $sessionId"

        fun sessionReportErrorMessage(sessionId: String, exception: Exception) =
            "Error getting report for session $sessionId: $exception"

        fun lifetimeReportMessage() = "Getting lifetime report"
        @JvmStatic
        fun lifetimeReportErrorMessage(exception: Exception) = "Error getting lifetime report: $exception"
    }
}
