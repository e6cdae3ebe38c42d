/*
 * Routes each uncaught throwable to onMatch or to the fallback handler, never to both.
 */
package com.garlano.mytunerlib.cache2

internal class FilteredExceptionHandler(
    private val filter: (Throwable) -> Boolean,
    private val onMatch: (Throwable) -> Unit,
    private val fallback: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        if (filter(e)) {
            onMatch(e)
            return
        }
        // If fallback is null, a throwable the filter rejects is dropped with no report.
        fallback?.uncaughtException(thread, e)
    }
}
