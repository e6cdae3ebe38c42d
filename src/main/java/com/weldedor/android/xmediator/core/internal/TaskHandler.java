/*
 * Single-method handler that takes a purchase request input and returns a nullable Object, with a
 * continuation passed in.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TaskHandler {

    @Nullable
    Object handle(@NotNull PurchaseRequestInput purchaseRequestInput, @NotNull HandleContinuation continuation);
}
