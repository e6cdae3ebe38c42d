package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The app asked whether an ad space is capped, and got [capped]. */
data class IsAdSpaceCappedCheckedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val adSpace: String,
    val adType: AdType,
    val capped: Boolean,
) : HealthCheckEvent
