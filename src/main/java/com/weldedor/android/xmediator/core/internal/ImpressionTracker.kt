/*
 * Tracks whether an ad counts as seen by polling a VisibilitySource at a fixed interval and
 * reporting one ImpressionResult. start stores the source, config and callback, then launches two
 * coroutines: one maps app foreground/background changes to resume/pause, and one runs the polling
 * loop. Each tick reads the visibility state, swaps in a new timer when the state changes,
 * advances it and calls checkImpression. When the timer reaches its threshold, the callback gets
 * the result and both jobs are cancelled. Each of these steps relies on start having set source
 * and config first.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AppLifecycleState.Background
import com.weldedor.android.xmediator.core.internal.AppLifecycleState.Foreground
import com.weldedor.android.xmediator.core.internal.ImpressionState.Hidden
import com.weldedor.android.xmediator.core.internal.ImpressionState.Viewable
import com.weldedor.android.xmediator.core.internal.ImpressionState.Visible
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * This class is in charge of tracking ad visibility and determining whether an impression has occurred.
 *
 * Impression semantics:
 * - Each visibility state starts its own timer: VIEWABLE uses [ViewabilityConfiguration.time] and
 *   VISIBLE uses [ViewabilityConfiguration.viewErrorThreshold] as the limit.
 * - Once the running timer reaches its limit, the result is reported: viewable if the ad is
 *   viewable at that moment, not viewable otherwise.
 */
internal class ImpressionTracker(
    private val scope: CoroutineScope,
    private val contexts: CoroutineContextProvider = CoroutineContextProvider.Default,
    private val trackerId: String,
) {

    /**
     * Prefix added to every log line after the tracker id.
     */
    private val tag = "Impression tracker"

    private val stateHolder: AppVisibilityTracker = AppVisibilityTracker()

    /**
     * Atomic so the main-thread collector and the polling coroutine both see the current flag.
     */
    private val paused = AtomicBoolean(false)

    private var source: VisibilitySource? = null
    private var config: ViewabilityConfiguration? = null
    private var onResult: ((ImpressionResult) -> Unit)? = null

    private var pollJob: Job? = null
    private var visibilityJob: Job? = null

    // Current impression state
    private var state: ImpressionState = Hidden
    /**
     * Null while Hidden, so no result can be reported while the ad is hidden.
     */
    private var timer: ImpressionTimer? = null

    // Stays true until the first state change is detected
    private var firstState = true

    /**
     * Returns the current impression result based on the current viewability state.
     */
    private fun currentResult(): ImpressionResult {
        // Reads the state again instead of using the stored one, so a Visible timer that expires
        // just as the ad becomes viewable still reports Viewed.
        val currentState = source?.currentState(config!!.minVisibleArea)
        return if (currentState == Viewable) {
            ImpressionResult.Viewed
        } else {
            XMediatorLogger.debug(category = Category.banner, message = { obstructedMessage() })
            ImpressionResult.NotViewed.Obstructed
        }
    }

    fun start(source: VisibilitySource, config: ViewabilityConfiguration, onResult: (ImpressionResult) -> Unit) {

        logDebug { startTrackingMessage(config) }

        this.source = source
        this.config = config
        this.onResult = onResult

        // Only pause and resume react to app lifecycle; the polling loop keeps running and just
        // skips ticks while paused.
        visibilityJob = scope.launch(contexts.getMain()) {

            stateHolder.visibilityFlow.collect { visibility ->
                when (visibility) {
                    Foreground -> resume()
                    Background -> pause()
                }
            }
        }

        // Cancelled from inside its own loop by checkImpression.
        pollJob = scope.launch(contexts.getUnconfined()) {

            if (!isActive) return@launch

            // The first check happens one interval after start, not immediately.
            delay(config.interval) // Wait before first check

            while (true) {
                // Shares its lock with pause, so a tick never runs halfway through a pause.
                synchronized(this@ImpressionTracker) {
                    if (!paused.get()) { // Do not process while on pause

                        val newState = this@ImpressionTracker.source?.currentState(this@ImpressionTracker.config!!.minVisibleArea)

                        // A null state leaves the current state and timer unchanged. An unchanged
                        // state keeps the running timer.
                        if (newState != null && newState != state) {

                            // State changed, reset the timer
                            state = newState
                            firstState = false

                            timer = when (newState) {

                                Viewable -> ImpressionTimer(
                                    threshold = this@ImpressionTracker.config!!.time,
                                    interval = this@ImpressionTracker.config!!.interval,
                                )

                                Visible -> ImpressionTimer(
                                    threshold = this@ImpressionTracker.config!!.viewErrorThreshold,
                                    interval = this@ImpressionTracker.config!!.interval,
                                )

                                Hidden -> null
                            }
                        }

                        // With interval 250 and time 1000, four ticks in an unchanged Viewable
                        // state add 1000 to elapsed and trigger the result.
                        timer?.let { it.elapsed += it.interval }
                        checkImpression()
                    }
                }

                // After checkImpression cancels this job, the loop returns here instead of
                // delaying again.
                if (!isActive) return@launch

                delay(config.interval)
            }
        }
    }

    /**
     * Resets elapsed but keeps the state, so after resume the same timer counts from zero again; a
     * new timer is only made if the state changes.
     */
    private fun pause() {
        logDebug { "pause()" }
        synchronized(this) {
            paused.set(true)
            timer?.elapsed = 0L
        }
    }

    private fun resume() {
        logDebug { "resume()" }
        paused.set(false)
    }

    private fun checkImpression() {

        timer?.let {

            // Only a non-null timer can fire, so the result comes from either the Viewable or the
            // Visible threshold.
            if (it.elapsed >= it.threshold) {
                logDebug { "Triggering impression callback()" }

                // Impression threshold reached, emit result and stop tracking
                onResult?.invoke(currentResult())

                // Cleanup
                timer?.elapsed = 0L
                pollJob?.cancel()
                pollJob = null

                visibilityJob?.cancel()
                visibilityJob = null
            }
        }
    }

    private fun logDebug(message: () -> String) {
        XMediatorLogger.debug(category = Category.banner, message = { formatLogMessage(message()) })
    }

    private fun formatLogMessage(message: Any): String {
        return "($trackerId) $tag: $message"
    }

    /**
     * Shows null when the source is not a ViewabilityTracker.
     */
    private fun obstructedMessage() =
        "($trackerId) $tag: Obstructed by ${(source as? ViewabilityTracker)?.getObstructingViewInfo()}"

    private companion object {

        fun startTrackingMessage(config: ViewabilityConfiguration) = "startTracking [config=$config]"
    }
}
