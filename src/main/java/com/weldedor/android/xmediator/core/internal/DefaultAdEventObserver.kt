package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DefaultAdEventObserver(
    private val coroutineScope: CoroutineScope,
    private val purchaseSegmentation: PurchaseSegmentation,
    private val adOpportunityEventTracker: AdOpportunityEventTracker,
    private val appEventHandler: AppEventHandler,
) : AdEventObserver {
    /** The trackers send on the observer's scope, so the app's call returns at once. */
    override fun trackAdOpportunity(event: AdOpportunityEvent) {
        coroutineScope.launch { adOpportunityEventTracker.trackAdOpportunity(event) }
    }

    override fun trackAppEvent(event: AppEvent) {
        coroutineScope.launch { appEventHandler.handle(event) }
    }
}
