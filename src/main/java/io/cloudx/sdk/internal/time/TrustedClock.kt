package io.cloudx.sdk.internal.time

import android.os.SystemClock

/**
 * Wall-clock time that a change of the device clock after start cannot move: the start time plus
 * the monotonic time elapsed since.
 */
class TrustedClock(
    private val baseWallMs: Long = System.currentTimeMillis(),
    private val baseElapsedMs: Long = SystemClock.elapsedRealtime(),
) {
    fun now(): Long = baseWallMs + (SystemClock.elapsedRealtime() - baseElapsedMs)
}
