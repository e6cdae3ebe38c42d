/*
 * Suspending storage for a CdnFallbackConfigurationCacheEntry: store completes with Unit, and
 * fetch completes with an entry through its Continuation.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatsRepository {
    @Nullable
    Object store(@NotNull CdnFallbackConfigurationCacheEntry cdnFallbackConfigurationCacheEntry, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    @Nullable
    Object fetch(@NotNull kotlin.coroutines.Continuation<? super CdnFallbackConfigurationCacheEntry> continuation);
}
