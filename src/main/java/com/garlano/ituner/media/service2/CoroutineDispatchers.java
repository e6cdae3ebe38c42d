/*
 * Reads the Kotlin coroutine dispatchers once at class load, so every caller shares the same
 * instances.
 */
package com.garlano.ituner.media.service2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Common dispatchers
 */
public abstract class CoroutineDispatchers {
    public static final CoroutineDispatcher defaultDispatcher;
    public static final CoroutineDispatcher mainDispatcher;
    public static final CoroutineDispatcher mainImmediateDispatcher;
    public static final CoroutineDispatcher io;

    static {
        mainDispatcher = Dispatchers.getMain();
        defaultDispatcher = Dispatchers.getDefault();
        io = Dispatchers.getIO();
        // mainImmediateDispatcher is the plain main dispatcher rather than its immediate variant,
        // so it behaves exactly like mainDispatcher.
        mainImmediateDispatcher = mainDispatcher;
    }
}
