package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class DispatcherProvider {

    @NotNull
    public final kotlin.Lazy defaultDispatcher;

    @NotNull
    public final kotlin.Lazy ioDispatcher;

    @NotNull
    public final kotlin.Lazy mainDispatcher;

    /**
     * Each dispatcher field wraps its own factory object, so the three dispatchers are set up
     * independently.
     */
    public DispatcherProvider() {
        ProviderSwitch defaultFactory = new ProviderSwitch(29);
        this.defaultDispatcher = kotlin.LazyKt.lazy(defaultFactory);
        LazyProviderDispatcher ioFactory = new LazyProviderDispatcher(0);
        this.ioDispatcher = kotlin.LazyKt.lazy(ioFactory);
        LazyProviderDispatcher mainFactory = new LazyProviderDispatcher(1);
        this.mainDispatcher = kotlin.LazyKt.lazy(mainFactory);
    }

    /**
     * These return static fields, so every call yields the same dispatcher object.
     */
    public static final kotlinx.coroutines.CoroutineDispatcher createDefaultDispatcher() {
        return kotlinx.coroutines.Dispatchers.getDefault();
    }

    public static final kotlinx.coroutines.CoroutineDispatcher createIoDispatcher() {
        return kotlinx.coroutines.Dispatchers.getIO();
    }

    public static final kotlinx.coroutines.MainCoroutineDispatcher createMainDispatcher() {
        return kotlinx.coroutines.Dispatchers.getMain();
    }
}
