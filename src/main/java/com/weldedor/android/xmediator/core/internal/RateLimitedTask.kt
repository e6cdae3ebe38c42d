/*
 * Runs a suspend task once, after a delay counted in 200 ms ticks, on a new scope over the given
 * context. Scheduling again cancels the pending run and replaces the task. While enabled is false,
 * only the task and delay are stored, so a caller can later restart it from remainingMs.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RateLimitedTask(private val context: CoroutineContext) {
    internal var task: (suspend () -> Unit)? = null
    internal var job: Job? = null
    internal val remainingMs = AtomicLong(0)
    internal var enabled = true

    fun schedule(ms: Long, task: suspend () -> Unit) {
        job?.cancel()
        remainingMs.set(ms)
        this.task = task
        if (enabled) {
            job = CoroutineScope(context).launch {
                while (remainingMs.get() > 0) {
                    delay(200)
                    remainingMs.addAndGet(-200)
                }

                task()
                // Clears the task, so a later restart has nothing to rerun.
                reset()
            }
        }
    }

    fun reset() {
        task = null
        remainingMs.set(0L)
        job?.apply {
            if (isActive) {
                cancel()
            }
        }
    }
}
