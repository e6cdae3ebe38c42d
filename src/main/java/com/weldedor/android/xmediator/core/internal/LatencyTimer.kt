package com.weldedor.android.xmediator.core.internal

/** Measures milliseconds from its last start. */
class LatencyTimer {
    private var startMillis = System.currentTimeMillis()

    fun start() {
        startMillis = now()
    }

    fun markStart() = start()

    fun now(): Long = System.currentTimeMillis()

    fun elapsed(): Long = now() - startMillis
}
