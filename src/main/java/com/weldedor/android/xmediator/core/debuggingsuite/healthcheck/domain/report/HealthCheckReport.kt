/*
 * Holds the gate state label, creation time and raw issues before toJson turns them into a
 * HealthCheckReportDTO.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState

internal data class HealthCheckReport(
    val state: String,
    val generatedAt: Long,
    val issues: List<HealthCheckIssueState>
)
