package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.PausableCountdown
import com.weldedor.android.xmediator.core.internal.VisibilityState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow

/** Makes the refresh countdown of a banner view, paused while the view or the app is not shown. */
internal interface RefreshTimerFactory {
    fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: StateFlow<VisibilityState>,
    ): PausableCountdown
}
