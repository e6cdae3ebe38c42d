/*
 * Counts a delay down in 200 ms ticks on its own scope and calls onTimeout when it runs out. It
 * pauses on false and resumes on true from the entry-state flow, and any other value stops it. The
 * time left stays in remainingMs, so a resume continues where the pause left off. Set onTimeout
 * before scheduleAfter, because resume only reschedules while a callback is set and the countdown
 * is unfinished; stop clears the callback.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class PausableCountdown(
    private val coroutineContext: CoroutineContext,
    private val name: String,
    private val tag: String,
    entryState: Flow<*>,
) {

    var onTimeout: (() -> Unit)? = null
    private var job: Job? = null
    private val tickMs = 200L
    private val remainingMs = AtomicLong(0)
    /**
     * Starts true, so scheduleAfter launches at once until the flow first reports false.
     */
    private var running = true
    /**
     * Starts true, so a resume before any scheduleAfter does nothing.
     */
    private var finished = true
    private val scope = CoroutineScope(coroutineContext)

    init {
        entryState
            .distinctUntilChanged()
            .onEach {
                // The flow tells whether the countdown may run (view shown, app in the
                // foreground): false pauses it, true resumes it.
                when (it) {
                    true -> resume()
                    false -> pause()
                    else -> stop()
                }
            }
            .launchIn(scope)
    }

    fun scheduleAfter(ms: Long) {
        job?.cancel()
        remainingMs.set(ms)

        finished = false
        if (running) {
            logDebug { scheduledMessage(ms) }
            job = scope.launch {
                // Counts whole ticks only: 450 ms goes 250, 50, -150 and fires after 600 ms.
                while (remainingMs.get() > 0) {
                    delay(tickMs)
                    remainingMs.addAndGet(-tickMs)
                }
                logDebug { triggeringMessage() }
                onTimeout?.invoke()
                finished = true
                stop()
            }
        }
    }

    fun pause() {
        logDebug { pausedMessage() }
        running = false
        // Leaves remainingMs as it is: a 1000 ms countdown paused after two ticks resumes with 600
        // ms.
        job?.cancel()
    }

    fun resume() {
        logDebug { resumedMessage() }
        running = true
        // After stop, onTimeout is null, so a later true from the flow starts nothing.
        if (job?.isActive != true && onTimeout != null && !finished) {
            scheduleAfter(remainingMs.get())
        }
    }

    fun stop() {
        onTimeout = null

        remainingMs.set(0L)
        job?.apply {
            if (isActive) {
                logDebug { stoppedMessage() }
                cancel()
            }
        }
        coroutineContext.cancel()
    }

    private fun logDebug(message: () -> String) {
        XMediatorLogger.debug(Category.banner) { formatLog(message) }
    }

    private fun formatLog(it: () -> String) = "($tag) ${it()}"

    private fun pausedMessage() = "$name is now paused"
    private fun resumedMessage() = "$name is now resumed"
    private fun scheduledMessage(ms: Long) = "Scheduling $name in $ms ms"
    private fun triggeringMessage() = "Triggering $name..."
    private fun stoppedMessage() = "$name has been stopped"
}
