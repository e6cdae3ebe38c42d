package com.drabenex.xmediator.core.api.entities

/** What the user has bought in the app so far. */
data class InAppPurchaseSummary(
    val amount: Double,
    val currency: String,
)
