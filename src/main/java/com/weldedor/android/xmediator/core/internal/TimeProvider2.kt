package com.weldedor.android.xmediator.core.internal

/**
 * The clock that load, session and health-check timings are stamped with, in epoch milliseconds.
 */
interface TimeProvider2 {
    fun now(): Long

    fun nowInMilliseconds(): Long = now()

    fun nowMillis(): Long = now()

    fun currentTimeMillis(): Long = now()
}
