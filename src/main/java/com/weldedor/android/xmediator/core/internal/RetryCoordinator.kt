package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Coordinates the [RateLimitedTask] instances, pausing and resuming them
 * based on app visibility and (when [XMediatorToggles.isNetworkAwareRetryEnabled] is on)
 * network connectivity.
 */
class RetryCoordinator(
    visibility: AppVisibilityTracker,
    connectivity: ConnectivityObserver,
    coroutineContext: CoroutineContextProvider,
    val logger: ((String) -> Unit)?,
) {
    private var foregrounded: Boolean = true
    /**
     * Read once up front so updates before the first flow emission use the current network state.
     */
    internal var networkOk: Boolean = connectivity.unmetered()
    private val mainScope = CoroutineScope(SupervisorJob() + coroutineContext.mainDispatcher.value)
    private val defaultScope = CoroutineScope(SupervisorJob() + coroutineContext.defaultDispatcher.value)
    val listeners = CopyOnWriteArrayList<RateLimitedTask>()

    /** Whether the app is in the foreground, where retries may run. */
    val enabled: Boolean get() = foregrounded

    /** A retry of [task] after [ms]; the caller adds it to [listeners] so it is paused and resumed with the app. */
    fun schedule(ms: Long, task: suspend () -> Unit): RateLimitedTask =
        RateLimitedTask(defaultScope.coroutineContext).also { it.schedule(ms, task) }

    init {
        visibility.visibilityFlow
            .onEach { state ->
                foregrounded = state !== AppLifecycleState.Background
                updateListeners()
            }
            .launchIn(mainScope)

        connectivity.unmeteredFlow()
            .onEach {
                networkOk = it
                updateListeners()
            }
            .launchIn(mainScope)
    }

    private fun updateListeners() {
        // Tasks run only in the foreground. With the toggle on, they also need an unmetered
        // network.
        val enabled = foregrounded && (!XMediatorToggles.isNetworkAwareRetryEnabled || networkOk)
        if (enabled) {
            listeners.forEach { listener ->
                listener.enabled = true
                // Only idle tasks that still hold work are rescheduled, continuing from their
                // remaining time.
                if (listener.job?.isActive != true) {
                    listener.task?.let { task ->
                        listener.schedule(listener.remainingMs.get(), task)
                    }
                }
            }
        } else {
            listeners.forEach { listener ->
                listener.enabled = false
                // Cancelling leaves task and remainingMs intact, so re-enabling resumes where the
                // task left off.
                listener.job?.cancel()
            }
        }
    }
}
