package com.weldedor.android.xmediator.core.nativeads

import com.drabenex.xmediator.core.utils.short
import com.weldedor.android.xmediator.core.internal.ConnectivityObserver
import com.weldedor.android.xmediator.core.internal.DelayedTrigger
import com.weldedor.android.xmediator.core.internal.RetryLoader
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Each native placement gets its own retry state, as the fullscreen auto-loaders do.
 */
internal class NativeWrapperFactory(
    private val eventNotifier: NativeEventNotifier,
    private val connectivityGate: ConnectivityObserver,
) {
    fun create(placementId: String) = NativeWrapper(
        eventNotifier = eventNotifier,
        placementId = placementId,
        retryLoad = RetryLoader(
            policy = ServiceLocator.fullscreenRetryPolicy,
            delayedTrigger = DelayedTrigger(
                scope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
                name = UUID.randomUUID().short(),
                tag = "native-retry",
                connectivity = connectivityGate,
            ),
        ),
    )
}
