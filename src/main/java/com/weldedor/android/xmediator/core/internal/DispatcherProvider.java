package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class DispatcherProvider {

    @NotNull
    public final kotlin.i defaultDispatcher;

    @NotNull
    public final kotlin.i ioDispatcher;

    @NotNull
    public final kotlin.i mainDispatcher;

    /**
     * Each dispatcher field wraps its own factory object, so the three dispatchers are set up
     * independently.
     */
    public DispatcherProvider() {
        ProviderSwitch defaultFactory = new ProviderSwitch(29);
        this.defaultDispatcher = new kotlin.t(defaultFactory);
        LazyProviderDispatcher ioFactory = new LazyProviderDispatcher(0);
        this.ioDispatcher = new kotlin.t(ioFactory);
        LazyProviderDispatcher mainFactory = new LazyProviderDispatcher(1);
        this.mainDispatcher = new kotlin.t(mainFactory);
    }

    /**
     * These return static fields, so every call yields the same dispatcher object.
     */
    public static final kotlinx.coroutines.a0 createDefaultDispatcher() {
        return kotlinx.coroutines.q0.a;
    }

    public static final kotlinx.coroutines.a0 createIoDispatcher() {
        return kotlinx.coroutines.scheduling.d.c;
    }

    public static final kotlinx.coroutines.x1 createMainDispatcher() {
        return kotlinx.coroutines.internal.n.a;
    }
}
