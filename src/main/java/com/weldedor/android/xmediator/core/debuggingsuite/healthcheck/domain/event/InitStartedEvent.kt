package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/** The app started the SDK: its app key, user and the test and verbose flags it set. */
data class InitStartedEvent(
    override val timestamp: Long,
    override val sdkInterface: SdkInterface,
    val testMode: Boolean,
    val verboseMode: Boolean,
    val userId: String?,
    val appKey: String?,
    val cmpAutomationEnabled: Boolean,
) : HealthCheckEvent
