/*
 * Holds back an ad's close callback until the ad has reported the events it needs: an impression,
 * plus an earned reward for rewarded ads. requestClose stores the callback and runs it at once if
 * those events are already in. Otherwise it logs a warning and waits 250 ms on the default
 * dispatcher, then closes on the main dispatcher. onEventReceived closes early once the missing
 * events arrive, and cancel drops a pending close. finishClose clears the received events, so each
 * close starts counting from nothing.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CloseDelayTimer(
    private val adType: AdType,
    private val dependencies: CoroutineContextProvider,
) {
    private val tag: Category = Category("EVENT-SYNC")
    /**
     * SupervisorJob keeps one failed job from cancelling the scope for later closes.
     */
    private val scope: CoroutineScope =
        CoroutineScope(
            dependencies.defaultDispatcher.value +
                SupervisorJob(),
        )
    private var timeoutJob: Job? = null
    private var onClose: (() -> Unit)? = null

    private val requiredEvents: Set<EventOrigin> =
        if (adType == AdType.REWARDED) {
            setOf(
                EventOrigin.Impression,
                EventOrigin.EarnedReward,
            )
        } else {
            setOf(EventOrigin.Impression)
        }

    private val receivedEvents: MutableSet<EventOrigin> = mutableSetOf()

    /** An event the shown ad reported (impression, reward), counted towards the close. */
    fun onEventReceived(origin: EventOrigin) {
        // Events that arrive before requestClose are kept and count towards the next close.
        // Repeated events change nothing, because this is a set.
        receivedEvents.add(origin)
        // The pending close is posted to the main dispatcher, so the caller's own event listeners
        // (impression, reward) run before the close, as they do after the grace period.
        if (onClose != null && receivedEvents.containsAll(requiredEvents)) {
            // Replaces the 250 ms grace job, so the close runs now instead of after the delay.
            timeoutJob?.cancel()
            timeoutJob = scope.launch(dependencies.mainDispatcher.value) { finishClose() }
        }
    }

    /** Drops a pending close; its callback is not called. */
    fun cancel() {
        // The received events are not cleared here, so they still count towards a later
        // requestClose.
        timeoutJob?.cancel()
        timeoutJob = null
        onClose = null
    }

    fun requestClose(
        currentAttempt: AdLoadAttempt.AdLoadSuccess?,
        callback: () -> Unit,
    ) {
        // A second request while one is pending is ignored, and the first callback is the one that
        // runs.
        if (onClose != null) {
            return
        }
        onClose = callback
        if (requiredEvents.isEmpty() || receivedEvents.containsAll(requiredEvents)) {
            // This runs synchronously on the caller's thread, not through the scope.
            finishClose()
        } else {
            XMediatorLogger.warning(tag) { buildEarlyCloseMessage(currentAttempt) }

            timeoutJob?.cancel()
            timeoutJob =
                scope.launch {
                    // Short grace period before closing anyway
                    delay(250)
                    XMediatorLogger.warning(tag) { buildLateCloseMessage(currentAttempt) }
                    withContext(dependencies.mainDispatcher.value) {
                        finishClose()
                    }
                }
        }
    }

    private fun finishClose() {
        timeoutJob?.cancel()
        timeoutJob = null
        // The callback is cleared before it is invoked, so a requestClose made from inside the
        // callback is taken as a new request. Events are cleared only after the callback returns.
        val callback = onClose
        onClose = null
        callback?.invoke()
        receivedEvents.clear()
    }

    private fun buildEarlyCloseMessage(currentAttempt: AdLoadAttempt.AdLoadSuccess?): String =
        "(${adType.value}) Close received before required events ${
            currentAttempt?.run {
                "- Mediation: ${instance.name} - Ad network: ${subNetwork ?: instance.name} - Instance id : ${instance.id}"
            } ?: ""
        }"

    private fun buildLateCloseMessage(currentAttempt: AdLoadAttempt.AdLoadSuccess?): String =
        "(${adType.value}) Close is emitted without all required events ${
            currentAttempt?.run {
                "- Mediation: ${instance.name} - Ad network: ${subNetwork ?: instance.name} - Instance id : ${instance.id}"
            } ?: ""
        }"
}
