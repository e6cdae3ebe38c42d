package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Watches the events a shown fullscreen ad reports. With no show (or impression) within
 * [errorThreshold] ms it reports a missing show; when the app's activity comes back after the show
 * and no dismiss arrives within [dismissThreshold] ms it reports a missing close.
 */
internal class AdEventTracker(
    private val description: String,
    private val errorThreshold: Long,
    private val dismissThreshold: Long,
    dispatcherProvider: CoroutineContextProvider,
) {
    enum class ShowEvent { SHOW, IMPRESSION, CLICK, EARN_REWARD, DISMISS, FAIL_SHOW }

    private val tag = Category("EVENT-DETECTOR")
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.mainDispatcher.value)
    private val received = mutableSetOf<ShowEvent>()
    private var showJob: Job? = null
    private var closeJob: Job? = null
    private var application: Application? = null
    private var callbacks: Application.ActivityLifecycleCallbacks? = null

    fun start(activity: Activity, onMissingShow: () -> Unit, onMissingClose: () -> Unit) {
        showJob = scope.launch {
            delay(errorThreshold)
            if (received.none { it == ShowEvent.SHOW || it == ShowEvent.IMPRESSION || it == ShowEvent.FAIL_SHOW || it == ShowEvent.DISMISS }) {
                XMediatorLogger.warning(tag) { "$description no show after $errorThreshold ms" }
                onMissingShow()
            }
        }
        val lifecycle = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(resumed: Activity) {
                if (resumed !== activity || ShowEvent.SHOW !in received || ShowEvent.DISMISS in received) return
                closeJob?.cancel()
                closeJob = scope.launch {
                    delay(dismissThreshold)
                    if (ShowEvent.DISMISS !in received) {
                        XMediatorLogger.warning(tag) { "$description no close after $dismissThreshold ms" }
                        onMissingClose()
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        }
        application = activity.application.also { it.registerActivityLifecycleCallbacks(lifecycle) }
        callbacks = lifecycle
    }

    fun onShowEvent(event: ShowEvent) {
        received += event
    }

    fun cleanup() {
        callbacks?.let { application?.unregisterActivityLifecycleCallbacks(it) }
        callbacks = null
        scope.cancel()
    }
}
