package com.tordato.speedchecker.wrapper

/**
 * Remote config INIT_SPEEDCHECKER_SDK_2: whether the SDK may run, only on Wi-Fi, from which
 * session on, and its monthly and per-session limits (0 means no limit).
 */
data class SdkRemoteConfig(
    val sdkEnabled: Boolean,
    val startWifiOnly: Boolean,
    val minSessionCountToStart: Int,
    val maxStartsPerMonth: Int,
    val maxMinutesPerSession: Int,
    val maxZappingsPerMonth: Int,
)
