/*
 * Logs a start message and then asks the initializer to load configurations, as a suspending call
 * written with an explicit Continuation.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProviderStarter {
    @NotNull
    public final AdRepositoryInitializer provider;
    @NotNull
    public final CoreServices dispatcher;

    public ProviderStarter(@NotNull AdRepositoryInitializer newReloadableProvider) {
        this.provider = newReloadableProvider;
        this.dispatcher = CoreServices.INSTANCE;
    }

    @Nullable
    public final Object start(@Nullable AdRepoModels configuration, @NotNull Continuation<? super Unit> continuation) {
        AdProviderLog.logInfo(new LogMessageAction(27));
        Object r = this.provider.loadConfigurations(configuration, continuation);
        // The suspended marker must be passed back so that the caller suspends too; any other
        // result is dropped and replaced by Unit.
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) return r;
        return Unit.INSTANCE;
    }

    /**
     * Fixed text for the start log line.
     */
    public static final String startingMessage() {
        return "Starting ad provider";
    }

}
