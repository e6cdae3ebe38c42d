/*
 * Asynchronous handler for a config snapshot, shaped as a Kotlin suspend function whose completion
 * arrives through the continuation.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendingHandler {
    @Nullable
    Object process(@NotNull ConfigSnapshot configSnapshot, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
