package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The app created an ad of a placement. */
data class AdCreatedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val placementId: String,
    val adType: AdType,
) : HealthCheckEvent
