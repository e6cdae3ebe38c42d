package com.weldedor.android.xmediator.core.internal

/** The wall clock, in epoch milliseconds. */
open class TimeProvider {
    open fun millis(): Long = System.currentTimeMillis()
}
