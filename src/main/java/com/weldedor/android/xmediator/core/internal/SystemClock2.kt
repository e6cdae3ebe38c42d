package com.weldedor.android.xmediator.core.internal

/** The system wall clock, in epoch milliseconds. */
open class SystemClock2 : TimeProvider2 {
    override fun now(): Long = System.currentTimeMillis()
}
