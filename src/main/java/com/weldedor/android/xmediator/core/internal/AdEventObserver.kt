package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent

/** Takes the events the app reports through the public EventTracker. */
internal interface AdEventObserver {
    fun onAdOpportunity(event: AdOpportunityEvent)

    fun onAppEvent(event: AppEvent)
}
