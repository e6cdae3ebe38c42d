package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/** The app reported a purchase; [amount] is the amount and currency. */
data class PurchaseTrackedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val sku: String?,
    val eventName: String?,
    val amount: String,
) : HealthCheckEvent
