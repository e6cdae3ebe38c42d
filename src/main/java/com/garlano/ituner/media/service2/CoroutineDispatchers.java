package com.garlano.ituner.media.service2;

/**
 * Common dispatchers
 */
public abstract class CoroutineDispatchers {
    public static final kotlinx.coroutines.scheduling.d defaultDispatcher;
    public static final kotlinx.coroutines.android.a mainDispatcher;
    public static final kotlinx.coroutines.android.a mainImmediateDispatcher;

    static {
        kotlinx.coroutines.scheduling.e defaultScheduler = kotlinx.coroutines.q0.a;
        mainDispatcher = kotlinx.coroutines.internal.n.a;
        defaultDispatcher = kotlinx.coroutines.scheduling.d.c;
        // This is the same object as mainDispatcher, so work sent to either field runs on one
        // dispatcher.
        mainImmediateDispatcher = mainDispatcher;
    }
}
