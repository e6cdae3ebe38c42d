/*
 * Builds one AdTypeSession per call. The factory's logger and AdInfoFactory are shared across
 * sessions, while each session gets its own context provider, coroutine scope and AdHolder around
 * the load result.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;

import org.jetbrains.annotations.NotNull;

public final class AdTypeSessionFactory implements AdTypeSessionCreator {
    @NotNull
    public final AdTypeLogger adTypeLogger;
    @NotNull
    public final AdInfoFactory sessionStore;

    public AdTypeSessionFactory(@NotNull AdTypeLogger adTypeLogger, @NotNull AdInfoFactory sessionStore) {
        this.adTypeLogger = adTypeLogger;
        this.sessionStore = sessionStore;
    }

    @Override
    @NotNull
    public final AdTypeSession createSession(@NotNull String adUnitId, @NotNull AdapterLoadResult loadResult, @NotNull AdSessionTracker adSessionTracker) {
        // Because each call makes a new provider, sessions never share a coroutine scope; the
        // scope is built from the provider's lazily computed context.
        CoroutineContextProvider contextProvider = new CoroutineContextProvider();
        return new AdTypeSession(contextProvider, kotlinx.coroutines.CoroutineScopeKt.CoroutineScope((kotlin.coroutines.CoroutineContext) contextProvider.lazyContext.getValue()), new AdHolder(loadResult), adSessionTracker, adUnitId, this.adTypeLogger, this.sessionStore);
    }
}
