/*
 * Decides whether a banner stayed visible long enough to count as an impression, and reports the
 * result through one listener. Adding the listener starts two jobs: a lifecycle collector that
 * pauses or resumes tracking, and a loop that polls visibility each interval and advances a timer
 * for the current state. When the timer reaches its threshold, the listener gets Viewed or
 * Obstructed and both jobs are cancelled, so a later release reports nothing.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class BannerImpressionTracker2(
    private val config: CoroutineContextProvider,
    private val scope: CoroutineScope,
    private val viewabilityChecker: VisibilitySource,
    private val trackerConfig: ViewabilityConfiguration,
    private val tag: String,
    private val stateFlow: AppVisibilityTracker,
) : CallbackController {

    private var listener: ((ImpressionResult) -> Unit)? = null

    private var collectJob: Job? = null

    private var timer: ImpressionTimer? = null
    private var startJob: Job? = null
    private val paused = AtomicBoolean(false)
    /**
     * It starts as Hidden, so a first poll that reads Hidden counts as no change and creates no
     * timer.
     */
    private var lastState: ImpressionState = ImpressionState.Hidden
    private val trackingState: TrackerState = TrackerState.Created
    private var firstRun = true

    override fun addListener(listener: (ImpressionResult) -> Unit) {
        logDebug { startingMessage() }
        this.listener = listener
        collectJob = scope.launch(config.mainDispatcher.value) {
            stateFlow.visibilityFlow.collect { state ->
                when (state) {
                    AppLifecycleState.Foreground -> resumeTracking()
                    AppLifecycleState.Background -> pauseTracking()
                }
            }
        }
        (
            scope.launch(config.unconfinedDispatcher.value) {
                while (isActive) {
                    delay(trackerConfig.interval)
                    if (!paused.get()) {
                        val currentState = viewabilityChecker.currentState(trackerConfig.minVisibleArea)
                        // A state change replaces the timer and drops progress made in the
                        // previous state. Viewable starts a timer from trackerConfig.time, Visible
                        // starts one from viewErrorThreshold, and Hidden clears it.
                        if (currentState != lastState) {
                            lastState = currentState
                            firstRun = false
                            timer = when (currentState) {
                                ImpressionState.Viewable -> ImpressionTimer(trackerConfig.time, trackerConfig.interval)
                                ImpressionState.Visible -> ImpressionTimer(trackerConfig.viewErrorThreshold, trackerConfig.interval)
                                ImpressionState.Hidden -> null
                            }
                        }
                        // Each unpaused tick adds one interval. With an interval of 200 and a
                        // threshold of 1000, the fifth tick in an unchanged state fires the
                        // impression.
                        timer?.let { it.elapsed += it.interval }
                        checkImpression()
                    }
                }
            }
            ).also { startJob = it }
    }

    private fun checkImpression() {
        timer?.let {
            if (it.elapsed >= it.threshold) {
                logDebug { impressionCallbackMessage() }
                listener?.invoke(currentResult())
                resetTimer()
            }
        }
    }

    /**
     * Visibility is read again when the timer fires, so a timer started in the Visible state
     * reports Obstructed unless the banner has just become Viewable.
     */
    private fun currentResult(): ImpressionResult {
        val state = viewabilityChecker.currentState(trackerConfig.minVisibleArea)
        if (state == ImpressionState.Viewable) return ImpressionResult.Viewed
        logDebug { obstructedMessage() }
        return ImpressionResult.NotViewed.Obstructed
    }

    private fun resetTimer() {
        timer?.let {
            it.elapsed = 0L
        }
        startJob?.cancel()
        startJob = null
        collectJob?.cancel()
        collectJob = null
    }

    private fun pauseTracking() {
        logDebug { pauseMessage() }
        paused.set(true)
        // Zeroing elapsed means time spent before going to background does not count. The timer
        // and lastState are kept, so counting restarts from zero on resume.
        timer?.elapsed = 0L
    }

    private fun resumeTracking() {
        logDebug { resumeMessage() }
        paused.set(false)
    }

    override fun release() {
        // Cancelled is reported only while polling still runs and at least one state change has
        // been seen. Releasing after an impression, or before any change, stays silent.
        if (!firstRun && startJob != null && listener != null) listener?.invoke(ImpressionResult.NotViewed.Cancelled)
        resetTimer()
    }

    override fun isReady(): Boolean {
        return trackingState != TrackerState.Finished
    }

    private fun startingMessage() = "start tracking [config=${trackerConfig}]"
    companion object {
        @JvmStatic fun impressionCallbackMessage() = "Triggering impression callback()"
        @JvmStatic fun pauseMessage() = "pause()"
        @JvmStatic fun resumeMessage() = "resume()"
    }
    private fun obstructedMessage() = "($tag) BannerViewabilityImpressionTracker: Obstructed by ${(viewabilityChecker as? ViewabilityTracker)?.obstructingViewInfo}"

    private fun logDebug(message: () -> String) {
        XMediatorLogger.debug(Category.banner) { formatLog(message) }
    }

    private fun formatLog(message: () -> String) =
        "($tag) BannerViewabilityImpressionTracker: ${message()}"
}
