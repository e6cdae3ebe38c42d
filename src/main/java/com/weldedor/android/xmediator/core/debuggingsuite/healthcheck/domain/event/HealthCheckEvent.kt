package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/** A call into the SDK that the health check records and later analyses. */
interface HealthCheckEvent {
    val timestamp: Long
    val sdkInterface: SdkInterface
}
