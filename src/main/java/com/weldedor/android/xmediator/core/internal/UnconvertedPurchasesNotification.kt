package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

/** The init step that reports the purchases the SDK stored but has not yet sent. */
internal class UnconvertedPurchasesNotification(private val core: SdkInitializer2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ServiceLocator.purchaseReporter.value.notifyUnconvertedPurchases()
    }
}
