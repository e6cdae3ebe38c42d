package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity

/** The purchases of a time range, a session or the whole lifetime. */
data class PurchasesReport(val purchases: List<PurchaseRecord>)

internal fun PurchaseEntity.toPurchasesStats() = PurchaseRecord(
    transactionId = id,
    sessionId = sessionId,
    timestamp = date,
    amount = amount,
    currency = currency,
    sku = sku,
    name = name,
    usdAmount = amountUsd,
)
