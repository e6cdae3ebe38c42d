/*
 * Mutable timer settings and handle: a delay that starts at 1000 milliseconds, an optional job and
 * callback, and a fixed scope and dispatcher provider.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimerState {
    public long delayMillis;

    /**
     * Both job and callback start null and stay null until they are assigned from outside.
     */
    @Nullable
    public kotlinx.coroutines.Job job;

    @Nullable
    public kotlin.jvm.functions.Function1 callback;

    @NotNull
    public final kotlinx.coroutines.CoroutineScope scope;

    @NotNull
    public final CoroutineContextProvider config;

    public TimerState(@NotNull kotlinx.coroutines.CoroutineScope d0Var, @NotNull CoroutineContextProvider dispatcherProvider) {
        scope = d0Var;
        config = dispatcherProvider;
        delayMillis = 1000L;
    }
}
