/*
 * Watches one activity through application-wide lifecycle callbacks to judge whether a fullscreen
 * ad showed and when it closed. register checks the activity, subscribes, and starts a monitor
 * coroutine that, after showDelay, reports a failed detection unless the callbacks object says a
 * fullscreen ad is displaying. A pause of the watched activity cancels that monitor; the following
 * resume starts a close job that, after closeDelay, invokes onClose. Both coroutines wait on the
 * default dispatcher and run their callbacks on the main dispatcher. unregister drops the
 * subscription, the monitor and the held references.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FullscreenDetector(
    private val logPrefix: String,
    private val activity: Activity,
    private val config: CoroutineContextProvider,
    private val showDelay: Long,
    private val closeDelay: Long,
    private val logTag: Category,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Pending close check started by the latest resume after a pause; each such resume replaces
     * it.
     */
    private var closeJob: Job? = null
    /**
     * Set only by a pause of the watched activity, so a resume with no earlier pause schedules no
     * close check.
     */
    private var isPaused = false
    private var monitorJob: Job? = null
    /**
     * Held weakly so the detector does not keep the activity alive; lifecycle events are matched
     * against it.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var onClose: FullscreenCloseCallback? = null

    private val registerTimer = LatencyTimer()
    private val resumeTimer = LatencyTimer()

    /**
     * SupervisorJob keeps a failing child from cancelling the scope or its sibling job.
     */
    private val scope = CoroutineScope(config.defaultDispatcher.value + SupervisorJob())

    private var isRegistered = false
    private var callbacks: MissingShowDetectionReference? = null

    fun register(
        callbacks: MissingShowDetectionReference,
        onClose: FullscreenCloseCallback,
    ) {
        // With the validation toggle off, isActivityValid always returns true and this check never
        // stops registration.
        if (!isActivityValid(activity)) {
            XMediatorLogger.warning(logTag) {
                "$logPrefix Activity ${activity.javaClass.name} is not in a valid state. Won't start detector."
            }
            return
        }
        activityRef = WeakReference(activity)
        this.onClose = onClose
        this.callbacks = callbacks
        // A repeated register while registered only swaps the callbacks and onClose, and the
        // running monitor is not restarted.
        if (!isRegistered) {
            try {
                // Drop a possible earlier registration so callbacks are never delivered twice
                activity.application.unregisterActivityLifecycleCallbacks(this)
                activity.application.registerActivityLifecycleCallbacks(this)
                isRegistered = true
                XMediatorLogger.info(logTag) {
                    "$logPrefix Registered for ${activity.javaClass.name} with close delay $closeDelay and show delay $showDelay"
                }
                registerTimer.start()
                val showTimer = LatencyTimer().also { it.start() }
                val timer = LatencyTimer().also { it.start() }
                monitorJob?.cancel()
                monitorJob = null
                monitorJob = scope.launch {
                    // The time spent before the coroutine runs is subtracted: with showDelay 3000
                    // and 40 ms already elapsed it waits 2960 ms, and a non-positive value makes
                    // delay return at once.
                    delay(showDelay - registerTimer.elapsed())
                    // Stops here if a pause or unregister cancelled the job just as the delay
                    // ended.
                    ensureActive()
                    val currentShowDelay = timer.elapsed()
                    withContext(config.mainDispatcher.value) {
                        logDelay(showTimer, currentShowDelay, showDelay, "show")
                        if (!callbacks.isDisplayingFullscreenAd) {
                            callbacks.onDetectionFailed()
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors are logged and swallowed, so register never throws to its caller.
                XMediatorLogger.warning(logTag) { "$logPrefix Failed to register: ${e.message}" }
                return
            }
        }
    }

    private fun isActivityValid(currentActivity: Activity): Boolean {
        if (XMediatorToggles.fullscreenDetectorValidateActivity) {
            // Only activities that expose a Lifecycle get the resumed-state check; others go
            // straight to the finishing and destroyed check.
            if (currentActivity is LifecycleOwner &&
                !currentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                XMediatorLogger.warning(logTag) { "$logPrefix Activity is not resumed. Won't start detector." }
                return false
            }
            if (currentActivity.isFinishing || currentActivity.isDestroyed) {
                return false
            }
        }
        return true
    }

    fun unregister() {
        if (isRegistered) {
            try {
                // If the weak reference was cleared the chain yields null, no unregister call is
                // made, and the flag is still reset.
                activityRef?.get()?.application?.unregisterActivityLifecycleCallbacks(this)
                isRegistered = false
                XMediatorLogger.debug(logTag) { "$logPrefix Unregistered" }
            } catch (e: Exception) {
                XMediatorLogger.warning(logTag) { "$logPrefix Failed to unregister: ${e.message}" }
            }
        }
        // The monitor is cancelled even when the detector was not registered.
        monitorJob?.cancel()
        monitorJob = null
        activityRef = null
        onClose = null
        callbacks = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // Events from other activities are ignored.
        if (activity == activityRef?.get()) {
            // Leaving the activity before showDelay passes cancels the show check, so
            // onDetectionFailed is not called.
            monitorJob?.cancel()
            monitorJob = null
            isPaused = true
            XMediatorLogger.info(logTag) { "$logPrefix onPause for ${activity.javaClass.name}" }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity == activityRef?.get() && isPaused) {
            XMediatorLogger.info(logTag) {
                "$logPrefix onActivityResumed (was paused) for ${activity.javaClass.name}"
            }
            resumeTimer.start()
            val closeLatencyTimer = LatencyTimer().also { it.start() }
            val timer = LatencyTimer().also { it.start() }
            // A pending close check from an earlier resume is dropped, so only the latest one can
            // fire.
            closeJob?.cancel()
            closeJob = null
            isPaused = false
            closeJob = scope.launch {
                // Same offset as the show check: with closeDelay 1000 and 15 ms already elapsed it
                // waits 985 ms.
                delay(closeDelay - resumeTimer.elapsed())
                ensureActive()
                val currentDelay = timer.elapsed()
                withContext(config.mainDispatcher.value) {
                    logDelay(closeLatencyTimer, currentDelay, closeDelay, "close")
                    // The safe call skips the callback when unregister has already cleared
                    // onClose.
                    onClose?.invoke()
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    private fun logDelay(
        latencyTimer: LatencyTimer,
        timerDelay: Long,
        configuredDelay: Long,
        timerDescription: String,
    ) {
        // Measured from a timer started before the launch, so it includes the switch to the main
        // dispatcher.
        val actualDelay = latencyTimer.elapsed()
        // Warn when the detection fired more than 1.5 seconds later than configured
        if (actualDelay - configuredDelay > 1500L) {
            XMediatorLogger.warning(logTag) {
                "$logPrefix Missing $timerDescription detected after ${actualDelay}ms (configured: ${configuredDelay}ms, actually delayed: $timerDelay)"
            }
        } else {
            XMediatorLogger.debug(logTag) {
                "$logPrefix Missing $timerDescription detected after ${actualDelay}ms (actually delayed: $timerDelay)"
            }
        }
    }
}
