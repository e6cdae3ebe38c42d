package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/** The SDK's init completed. */
data class InitCompletedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
) : HealthCheckEvent
