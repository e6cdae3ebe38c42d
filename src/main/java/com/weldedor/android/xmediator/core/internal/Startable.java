/*
 * One suspending start step; from Java, run takes a continuation and may return the suspension
 * marker.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Startable {
    @Nullable
    Object run(@NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
