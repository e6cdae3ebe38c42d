/*
 * Pairs a required primary Loader with an optional HealthCheckSource fallback; both are fixed at
 * construction.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadResult2 {
    @NotNull
    public final Loader primary;
    @Nullable
    public final HealthCheckSource fallback;

    public LoadResult2(@NotNull Loader primary, @Nullable HealthCheckSource fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }
}
