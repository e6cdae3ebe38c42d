/*
 * Suspending sink for a PurchaseEvent: sendPurchase may return the coroutine suspension marker and
 * completes with Unit through its Continuation.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseAnalyticsSink {
    @Nullable
    Object sendPurchase(@NotNull PurchaseEvent purchaseEvent, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
