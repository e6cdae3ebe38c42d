package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/** The app set the user properties. */
data class UserPropertiesChangedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val userId: String?,
    val properties: Map<String, Any?>?,
) : HealthCheckEvent
