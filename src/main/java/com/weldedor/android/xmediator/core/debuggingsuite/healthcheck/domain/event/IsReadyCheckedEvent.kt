package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The app asked whether an ad is ready, and got [ready]. */
data class IsReadyCheckedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val placementId: String?,
    val adType: AdType,
    val ready: Boolean,
) : HealthCheckEvent
