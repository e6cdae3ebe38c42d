package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository

/** How serious a health-check issue is; CRITICAL and WARNING issues raise the badge. */
enum class HealthCheckIssueSeverity {
    CRITICAL,
    WARNING,
    INFO,
}
