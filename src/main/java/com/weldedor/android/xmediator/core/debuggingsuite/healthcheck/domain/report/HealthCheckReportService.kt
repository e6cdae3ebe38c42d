package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState

/** Publishes a health-check report when the analysed state calls for one. */
internal interface HealthCheckReportService {
    fun autoPublishIfNeeded(state: HealthCheckState)
}
