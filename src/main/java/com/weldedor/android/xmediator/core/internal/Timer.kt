package com.weldedor.android.xmediator.core.internal

import android.os.Handler
import android.os.Looper

/**
 * A timeout that runs its callback on the main thread (where the loads it times run) once
 * timeoutMillis after start, unless cancelled first; the callback may be replaced while it runs.
 * A fullscreen ad also keeps on it when it was last seen ready and how many shows failed before
 * it loaded.
 */
internal class Timer(private val timeoutMillis: Long = 0L) {
    var callback: (() -> Unit)? = null
    var failures: Int = 0
    var readySinceMillis: Long? = null
        private set
    private var task: Runnable? = null

    fun start(callback: () -> Unit) {
        this.callback = callback
        cancel()
        task = Runnable { this@Timer.callback?.invoke() }.also { handler.postDelayed(it, timeoutMillis) }
    }

    fun cancel() {
        task?.let(handler::removeCallbacks)
        task = null
    }

    fun markReady() {
        if (readySinceMillis == null) readySinceMillis = System.currentTimeMillis()
    }

    fun markNotReady() {
        readySinceMillis = null
    }

    private companion object {
        val handler = Handler(Looper.getMainLooper())
    }
}
