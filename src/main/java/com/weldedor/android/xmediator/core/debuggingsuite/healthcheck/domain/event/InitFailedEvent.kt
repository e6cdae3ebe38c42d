package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/** The SDK's init failed. */
data class InitFailedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
) : HealthCheckEvent
