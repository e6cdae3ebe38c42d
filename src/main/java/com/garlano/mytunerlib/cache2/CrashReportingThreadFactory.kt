/*
 * Creates threads through the JDK default factory and gives each a FilteredExceptionHandler, so
 * uncaught throwables accepted by predicate go to action and the rest go to the fallback handler.
 */
package com.garlano.mytunerlib.cache2

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * ThreadFactory que crea threads cuya uncaughtExceptionHandler filtra crashes concretos.
 */
internal class CrashReportingThreadFactory(
    private val handlerFactory: (Thread) -> Thread.UncaughtExceptionHandler,
    private val predicate: (Throwable) -> Boolean,
    private val action: (Throwable) -> Unit,
) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Executors.defaultThreadFactory().newThread(runnable)
        // This runs before the filter is installed, so the returned fallback can read the thread's
        // existing handler rather than the new wrapper.
        val previousHandler = handlerFactory(thread)
        thread.uncaughtExceptionHandler = FilteredExceptionHandler(predicate, action, previousHandler)
        return thread
    }
}
