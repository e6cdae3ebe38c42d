/*
 * Declares suspending queries for averages, counts, maxima and medians of ad metrics. Each query
 * is narrowed by a set of MetricFilter values.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Set;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdMetricsSource {
    /**
     * Each method is a Kotlin suspend function called from Java. The value reaches the
     * continuation, and the returned Object is either that value or the coroutine suspension
     * marker.
     */
    @Nullable
    Object averageEcpm(@NotNull Set<? extends MetricFilter> filters, @NotNull Continuation<? super Double> continuation);

    @Nullable
    Object count(@NotNull Set<? extends MetricFilter> filters, @NotNull Continuation<? super Double> continuation);

    @Nullable
    Object countByType(@NotNull Set<? extends MetricFilter> filters, @NotNull Continuation<? super Long> continuation);

    @Nullable
    Object maxEcpm(@NotNull Set<? extends MetricFilter> filters, @NotNull Continuation<? super Integer> continuation);

    @Nullable
    Object medianEcpm(@NotNull Set<? extends MetricFilter> filters, @NotNull Continuation<? super Double> continuation);
}
