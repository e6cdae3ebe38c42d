package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/** A network's own SDK was already up when the SDK initialised it. */
data class AdapterAlreadyInitializedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val adapterPartnerId: String,
) : HealthCheckEvent
