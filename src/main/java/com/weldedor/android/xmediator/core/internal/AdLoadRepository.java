/*
 * Repository contract for ad-load bookkeeping that extends AdMetricsSource with write calls: one
 * records an instance, one records a load result with its eCPM and optional extra, and one later
 * sets a load time.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdLoadRepository extends AdMetricsSource {

    /**
     * Follows the Kotlin suspend-call shape: the Object returned is either the result or a
     * suspension marker, and the continuation resumes with Unit.
     */
    @Nullable
    Object insertInstance(@NotNull InstanceRecord record, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object insertLoadResult(@NotNull String id, @NotNull String name, @NotNull AdType adType, float ecpm, @Nullable String extra, @NotNull LoadResultInsertContinuation continuation);

    @Nullable
    Object updateLoadTime(@NotNull String id, long loadTime, @NotNull LoadTimeUpdateContinuation continuation);
}
