/*
 * Builds an ImpressionTracker for the given id, each call with its own new
 * CoroutineContextProvider and a CoroutineScope on that provider's unconfined dispatcher, so
 * trackers share no scope.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class StoreFactory implements ImpressionTrackerFactory {
    @Override
    @NotNull
    public final ImpressionTracker create(@NotNull String id) {
        CoroutineContextProvider coroutineContextProvider = new CoroutineContextProvider();
        return new ImpressionTracker(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope((kotlin.coroutines.CoroutineContext) coroutineContextProvider.unconfinedDispatcher.getValue()), coroutineContextProvider, id);
    }
}
