package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The app reported an ad opportunity. */
data class AdOpportunityTrackedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val adType: AdType,
    val adSpace: String?,
) : HealthCheckEvent
