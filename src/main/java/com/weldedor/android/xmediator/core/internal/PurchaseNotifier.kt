package com.weldedor.android.xmediator.core.internal

/** Tells the SDK's backend about a recorded purchase. */
interface PurchaseNotifier {
    suspend fun notifyPurchase(purchase: PurchaseRecord)
}
