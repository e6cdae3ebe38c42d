package com.weldedor.android.xmediator.core.internal

/**
 * Retry delays growing by multiplier from initialDelayMillis, for at most maxSteps increases:
 * RetryPolicy(3000, 4, 2) waits 3 s, 6 s, 12 s, 24 s, 48 s, then 48 s again.
 */
data class RetryPolicy(val initialDelayMillis: Long, val maxSteps: Int, val multiplier: Int) {
    fun delayFor(attempt: Int): Long {
        var delay = initialDelayMillis
        repeat(minOf(attempt, maxSteps)) { delay *= multiplier }
        return delay
    }
}
