package com.drabenex.xmediator.core.api.entities

/** An in-app purchase reported to the SDK. */
data class PurchaseEvent @JvmOverloads constructor(
    val name: String,
    val sku: String,
    val amount: Double,
    val currency: String,
    val transactionId: String? = null,
)
