package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent

/** Takes the events the app reports through the public EventTracker (the names EventRouter calls its trackers by). */
internal interface AdEventObserver {
    fun trackAdOpportunity(event: AdOpportunityEvent)

    fun trackAppEvent(event: AppEvent)
}
