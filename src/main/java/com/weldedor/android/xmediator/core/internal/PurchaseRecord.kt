package com.weldedor.android.xmediator.core.internal

/** A purchase as the SDK records it for segmentation; usdAmount is known once it is converted. */
data class PurchaseRecord(
    val transactionId: String,
    val sessionId: String,
    val timestamp: Long,
    val amount: Double,
    val currency: String,
    val sku: String?,
    val name: String?,
    val usdAmount: Double? = null,
)
