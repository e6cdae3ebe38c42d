/*
 * Loader contract exposing a nullable current state and a suspend-style refresh that returns Unit
 * or a suspension marker.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DataLoader {

    @Nullable
    LoaderState getState();

    @Nullable
    Object refreshState(@NotNull Continuation<? super Unit> continuation);
}
