package com.weldedor.android.xmediator.core.internal

import java.util.TimerTask

/**
 * A timeout that runs its callback once timeoutMillis after start, unless cancelled first; the
 * callback may be replaced while it runs. A fullscreen ad also keeps on it when it was last seen
 * ready and how many shows failed before it loaded.
 */
internal class Timer(private val timeoutMillis: Long = 0L) {
    var callback: (() -> Unit)? = null
    var failures: Int = 0
    var readySinceMillis: Long? = null
        private set
    private var task: TimerTask? = null

    fun start(callback: () -> Unit) {
        this.callback = callback
        cancel()
        task = object : TimerTask() {
            override fun run() {
                this@Timer.callback?.invoke()
            }
        }.also { scheduler.schedule(it, timeoutMillis) }
    }

    fun cancel() {
        task?.cancel()
        task = null
    }

    fun markReady() {
        if (readySinceMillis == null) readySinceMillis = System.currentTimeMillis()
    }

    fun markNotReady() {
        readySinceMillis = null
    }

    private companion object {
        val scheduler = java.util.Timer("xmediator-timer", true)
    }
}
