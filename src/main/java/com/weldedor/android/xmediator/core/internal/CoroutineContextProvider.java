package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class CoroutineContextProvider {

    @NotNull
    public static final CoroutineContextProvider Default = new CoroutineContextProvider();

    @NotNull
    public final kotlin.Lazy<kotlinx.coroutines.CoroutineDispatcher> unconfinedDispatcher;

    @NotNull
    public final kotlin.Lazy<kotlinx.coroutines.CoroutineDispatcher> defaultDispatcher;

    @NotNull
    public final kotlin.Lazy<kotlinx.coroutines.CoroutineDispatcher> ioDispatcher;

    @NotNull
    public final kotlin.Lazy<kotlinx.coroutines.CoroutineDispatcher> mainDispatcher;

    /**
     * Each dispatcher field wraps its own factory, so the four dispatchers are set up
     * independently.
     */
    public CoroutineContextProvider() {
        this.unconfinedDispatcher = kotlin.LazyKt.lazy(CoroutineContextProvider::createUnconfinedDispatcher);
        this.defaultDispatcher = kotlin.LazyKt.lazy(CoroutineContextProvider::createDefaultDispatcher);
        this.ioDispatcher = kotlin.LazyKt.lazy(CoroutineContextProvider::createIoDispatcher);
        this.mainDispatcher = kotlin.LazyKt.lazy(CoroutineContextProvider::createMainDispatcher);
        this.callbackContext = this.mainDispatcher;
        this.lazyContext = this.defaultDispatcher;
        this.backgroundContext = this.ioDispatcher;
    }

    /** The context callbacks to the app run on, and the ones the init and load work run on. */
    @NotNull
    public final kotlin.Lazy<kotlinx.coroutines.CoroutineDispatcher> callbackContext;

    @NotNull
    public final kotlin.Lazy<kotlinx.coroutines.CoroutineDispatcher> lazyContext;

    @NotNull
    public final kotlin.Lazy<kotlinx.coroutines.CoroutineDispatcher> backgroundContext;

    public final kotlinx.coroutines.CoroutineDispatcher getDefault() {
        return this.defaultDispatcher.getValue();
    }

    public final kotlinx.coroutines.CoroutineDispatcher getIo() {
        return this.ioDispatcher.getValue();
    }

    public final kotlinx.coroutines.CoroutineDispatcher getMain() {
        return this.mainDispatcher.getValue();
    }

    public final kotlinx.coroutines.CoroutineDispatcher getUnconfined() {
        return this.unconfinedDispatcher.getValue();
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

    public static final kotlinx.coroutines.CoroutineDispatcher createUnconfinedDispatcher() {
        return kotlinx.coroutines.Dispatchers.getUnconfined();
    }
}
