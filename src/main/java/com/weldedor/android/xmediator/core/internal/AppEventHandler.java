/*
 * Declares a single suspend-style handler for app events: implementers take the event and a
 * continuation, and the call completes with Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AppEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppEventHandler {
    @Nullable
    Object handle(
            @NotNull final AppEvent event,
            @NotNull final Continuation<? super Unit> continuation);
}
