package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.weldedor.android.xmediator.core.internal.AdEventObserver

/** The SDK's public event API; DIComponent builds it around the engine's ad-event observer. */
class EventTracker internal constructor(
    private val adEventObserver: AdEventObserver,
) {
    /** Reports a point where the app could have shown an ad (sent while the ad-opportunity tracker is on). */
    fun trackAdOpportunity(event: AdOpportunityEvent) = adEventObserver.trackAdOpportunity(event)

    /** Reports an event of the app (sent while the app-event tracker is on). */
    fun trackAppEvent(event: AppEvent) = adEventObserver.trackAppEvent(event)
}
