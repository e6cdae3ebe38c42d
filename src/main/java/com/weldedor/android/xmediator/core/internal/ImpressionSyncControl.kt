package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Holds an impression that arrives before the ad reported its show, and hands it to the listener
 * on the main dispatcher once the show arrives.
 */
internal class ImpressionSyncControl(
    private val adType: AdType,
    dispatcherProvider: CoroutineContextProvider,
    private val instanceName: String?,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.mainDispatcher.value)
    private var showReceived = false
    private var pending: (() -> Unit)? = null

    fun onShowReceived() {
        showReceived = true
        pending?.let { dispatch ->
            pending = null
            scope.launch { dispatch() }
        }
    }

    fun dispatchImpression(dispatch: () -> Unit) {
        if (showReceived) {
            scope.launch { dispatch() }
        } else {
            XMediatorLogger.debug(Category("EVENT-SYNC")) { "(${adType.value}) $instanceName impression held until show" }
            pending = dispatch
        }
    }

    fun cancel() {
        pending = null
        scope.cancel()
    }
}
