package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository

/**
 * One issue the health check found, with the evidence that raised it.
 */
data class HealthCheckIssueState(
    val id: String,
    val severity: HealthCheckIssueSeverity,
    val title: String,
    val description: String,
    val evidence: List<HealthCheckIssueEvidence>,
)

/** How often an issue was seen, and what was seen with it. */
data class HealthCheckIssueEvidence(
    val count: Int,
    val info: Map<String, Any>,
)
