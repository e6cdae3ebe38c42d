package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/** The app tracked an event of its own. */
data class EventTrackedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val eventName: String,
    val properties: Map<String, Any?>?,
) : HealthCheckEvent
