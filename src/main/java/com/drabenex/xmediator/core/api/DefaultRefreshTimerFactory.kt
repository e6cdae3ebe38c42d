package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.AppLifecycleState
import com.weldedor.android.xmediator.core.internal.AppVisibilityTracker
import com.weldedor.android.xmediator.core.internal.PausableCountdown
import com.weldedor.android.xmediator.core.internal.VisibilityState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * Default implementation of [RefreshTimerFactory] that creates a [PausableCountdown].
 *
 * Internally, it combines the shared app-level visibility flow with the per-view visibility flow, so the
 * countdown receives `true` only while the app is in foreground and the view is shown.
 *
 * @param appVisibilityState Tracker that exposes the app's [AppLifecycleState] flow. Defaults to a new
 * [AppVisibilityTracker].
 */
internal class DefaultRefreshTimerFactory(
    private val appVisibilityState: AppVisibilityTracker = AppVisibilityTracker()
) : RefreshTimerFactory {

    override fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: StateFlow<VisibilityState>
    ): PausableCountdown {
        // Every countdown from this factory shares this one app-level flow.
        val appVisibility = appVisibilityState.visibilityFlow

        // combine emits nothing until each flow has a value. It then emits on every change of
        // either flow. Equal booleans can repeat, for example when the app state changes while the
        // view is not shown.
        val isVisibleFlow = combine(
            appVisibility,
            viewVisibilityStateFlow,
            { app, view -> app == AppLifecycleState.Foreground && view == VisibilityState.Shown }
        )

        // The countdown is paused by false values and resumed by true ones.
        return PausableCountdown(coroutineContext, taskName, uuid, isVisibleFlow)
    }
}
