/*
 * Produces one auto-loading fullscreen controller per placement, each with its own retry loader
 * and delayed trigger, while every controller created shares the wrapper factory and connectivity
 * observer given to this factory.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.utils.short
import com.weldedor.android.xmediator.core.internal.ConnectivityObserver
import com.weldedor.android.xmediator.core.internal.DelayedTrigger
import com.weldedor.android.xmediator.core.internal.RetryLoader
import com.weldedor.android.xmediator.core.internal.ServiceLocator

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class AutoLoadingAdFactory<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
    private val connectivityGate: ConnectivityObserver,
) {
    /**
     * The trigger's scope pairs a SupervisorJob with the main dispatcher and is named by a fresh
     * random UUID, so each placement's retries run in a separate scope. The retry policy comes
     * from ServiceLocator rather than the constructor.
     */
    fun create(placementId: String) = AutoLoadingFullscreen(
        fullscreenWrapperFactory = fullscreenWrapperFactory,
        placementId = placementId,
        retry = RetryLoader(
            policy = ServiceLocator.fullscreenRetryPolicy,
            delayedTrigger = DelayedTrigger(
                scope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
                tag = "autoload-retry",
                name = UUID.randomUUID().short(),
                connectivity = connectivityGate,
            ),
        ),
        connectivityGate = connectivityGate,
    )
}
