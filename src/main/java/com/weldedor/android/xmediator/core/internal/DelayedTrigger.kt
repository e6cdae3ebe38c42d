package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.autoloadingAd
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Manages a delayed [onTrigger] and its state tied to application's visibility and network connectivity.
 *
 * Logic:
 * - The remaining time is counted down in [delayMillis] steps; when it reaches zero the trigger
 *   is executed and the scheduled-trigger state is reset.
 * - If the application goes to background or connectivity is lost, the execution is canceled
 *   but the scheduled-trigger state and the remaining time are kept.
 * - When the application is in foreground and connectivity is active, a pending trigger is scheduled again.
 */
internal class DelayedTrigger(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
    private val name: String,
    private val tag: String,
    connectivity: ConnectivityObserver
) {
    private var foreground = true
    private var connected = connectivity.isConnected()
    private var triggerJob: Job? = null
    private val delayMillis = 200L
    /**
     * Counts down in delayMillis steps, so a value that is not a multiple of 200 overshoots. For
     * example, 500 runs three steps (600 ms) and ends at -100. A value of zero or less fires on
     * the next schedule.
     */
    private val remainingMillis = AtomicLong(0)
    private var onTrigger: (() -> Unit)? = null
    private val resumed = true

    init {
        val visibilityTracker = AppVisibilityTracker()
        visibilityTracker.visibilityFlow.onEach { visibilityState ->
            foreground = visibilityState == AppLifecycleState.Foreground
            updateSchedule()
        }.launchIn(scope)
        connectivity.observeConnected().onEach { state ->
            connected = state
            updateSchedule()
        }.launchIn(scope)
    }

    private fun pausedMessage(): String = "$name paused by state. resumed=$resumed, foreground=$foreground, connected=$connected, remaining=${remainingMillis.get()} ms"
    private fun resumingMessage(): String = "$name resuming schedule. resumed=$resumed, foreground=$foreground, connected=$connected, remaining=${remainingMillis.get()} ms"
    private fun schedulingMessage(): String = "Scheduling $name in ${remainingMillis.get()} ms"
    private fun stoppedMessage(): String = "$name has been stopped"
    private fun triggeringMessage(): String = "Triggering $name..."

    fun reset() {
        onTrigger = null
        remainingMillis.set(0)
        if (triggerJob?.isActive == true) {
            logDebug { stoppedMessage() }
            triggerJob?.cancel()
        }
    }

    /**
     * Runs trigger once delayMillis have passed while the app is in the foreground and online.
     */
    fun start(delayMillis: Long, trigger: () -> Unit) {
        reset()
        onTrigger = trigger
        remainingMillis.set(delayMillis)
        updateSchedule()
    }

    private fun scheduleTrigger(trigger: () -> Unit) {
        logDebug { schedulingMessage() }
        triggerJob = scope.launch {
            // If the job is cancelled during delay, remainingMillis keeps the last completed step,
            // so a resumed job continues from there instead of restarting the full time.
            while (remainingMillis.get() > 0L) {
                delay(delayMillis)
                remainingMillis.addAndGet(-delayMillis)
            }
            logDebug { triggeringMessage() }
            // The state is cleared before trigger runs, so a trigger that calls start again keeps
            // its new schedule. Clearing onTrigger keeps this one from firing again.
            triggerJob = null
            reset()
            trigger()
        }
    }

    fun updateSchedule() {
        if (!resumed || !foreground || !connected) {
            if (onTrigger != null) {
                logDebug { pausedMessage() }
            }
            // Only the job is cancelled. onTrigger and remainingMillis are kept so the countdown
            // can resume.
            triggerJob?.cancel()
        } else {
            // A job is started only when none is running, so repeated visibility or connectivity
            // events never start parallel countdowns.
            if (triggerJob == null || triggerJob?.isActive == false) {
                if (onTrigger != null) {
                    logDebug { resumingMessage() }
                }
                onTrigger?.let { scheduleTrigger(it) }
            }
        }
    }

    private fun logDebug(message: () -> String) {
        XMediatorLogger.debug(Category.autoloadingAd) { formatLog(message) }
    }

    private fun formatLog(message: () -> String) = "($tag) ${message()}"
}
