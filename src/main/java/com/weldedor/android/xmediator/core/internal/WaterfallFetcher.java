/*
 * Contract for fetching waterfalls: find handles a first request and findNext a follow-up one.
 * Each resumes its continuation with either an HttpError or a WaterfallResponse, and the Object
 * return follows Kotlin's suspend-call convention.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaterfallFetcher {

    @Nullable
    Object find(@NotNull WaterfallRequest request, @NotNull Continuation<? super Either<? extends HttpError, WaterfallResponse>> continuation);

    @Nullable
    Object findNext(@NotNull NextWaterfallRequest request, @NotNull Continuation<? super Either<? extends HttpError, WaterfallResponse>> continuation);
}
