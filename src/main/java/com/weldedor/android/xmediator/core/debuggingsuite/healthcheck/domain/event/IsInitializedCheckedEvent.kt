package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/** The app asked whether the SDK is initialised, and got [initialized]. */
data class IsInitializedCheckedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val initialized: Boolean,
) : HealthCheckEvent
