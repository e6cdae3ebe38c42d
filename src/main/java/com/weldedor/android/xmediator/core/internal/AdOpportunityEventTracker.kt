package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent

/** Reports the ad opportunities the app signals. */
interface AdOpportunityEventTracker {
    suspend fun trackAdOpportunity(event: AdOpportunityEvent)
}
