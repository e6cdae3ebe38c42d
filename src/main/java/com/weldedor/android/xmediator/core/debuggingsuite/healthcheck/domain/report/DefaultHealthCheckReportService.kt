/*
 * Decides whether a health check state is worth reporting and, if so, logs it as JSON under the
 * health check report category. autoPublishIfNeeded compares the state's critical issue ids and
 * id-plus-severity keys with those saved at the last publish. publishReport then logs the report
 * and stores the new baseline. Skipped calls leave the baseline unchanged.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueSeverity
import com.weldedor.android.xmediator.core.internal.TimeProvider

internal class DefaultHealthCheckReportService @JvmOverloads constructor(
    private val timeProvider: TimeProvider,
    private val cooldownMillis: Long = 5 * 60 * 1000L // 5 minutes
) : HealthCheckReportService {

    /**
     * Before any publish these are empty and null, so a first state with no issues is not
     * reported.
     */
    private var lastCriticalIssueIds: Set<String> = emptySet()
    private var lastIssueKeys: Set<String> = emptySet()
    private var lastPublishedAt: Long? = null

    override fun autoPublishIfNeeded(state: HealthCheckState) {
        val criticalIssueIds = state.issues.values
            .filter { it.severity == HealthCheckIssueSeverity.CRITICAL }
            .map { it.id }
            .toSet()

        // A severity change on the same id yields a different key, so it counts as a change even
        // when the ids stay the same.
        val issueKeys = state.issues.values
            .map { "${it.id}_${it.severity}" } // Format: "<id>_<severity>"
            .toSet()

        val now = timeProvider.millis()

        // Branch order matters. A change in the critical set publishes even inside the cooldown,
        // and even when that set becomes empty. Any other state must differ from the last keys, be
        // outside the cooldown and hold at least one issue.
        val shouldPublish = when {
            criticalIssueIds != lastCriticalIssueIds -> {
                XMediatorLogger.debug(Category.healthCheck) { "HealthCheck report published due to critical change" }
                true
            }
            issueKeys == lastIssueKeys -> false
            // With the default 300000 ms, a publish at 1000 and a non-critical change at 200000
            // gives 199000 < 300000, so it is skipped; the same change at 301000 is published.
            isWithinCooldown(now) -> {
                XMediatorLogger.debug(Category.healthCheck) { "HealthCheck report not published, cooldown active" }
                false
            }
            state.issues.isEmpty() -> {
                XMediatorLogger.debug(Category.healthCheck) { "HealthCheck report not published, no issues to report" }
                false
            }
            else -> {
                XMediatorLogger.debug(Category.healthCheck) { "HealthCheck report published due to cooldown change" }
                true
            }
        }

        if (shouldPublish) {
            publishReport(state, criticalIssueIds, issueKeys, now)
        }
    }

    private fun publishReport(
        state: HealthCheckState,
        criticalIssueIds: Set<String>,
        issueKeys: Set<String>,
        timestamp: Long
    ) {
        // The when has no else branch, so it must cover every state subtype.
        val gateState = when (state) {
            is HealthCheckState.Ready -> "Ready"
            is HealthCheckState.InitFailed -> "InitFailed"
        }
        val healthCheckReport = HealthCheckReport(
            state = gateState,
            generatedAt = timeProvider.millis(),
            issues = state.issues.values.toList()
        )
        XMediatorLogger.debug(Category.healthCheck) {
            "Publishing health check report with ${healthCheckReport.issues.size} issues"
        }
        XMediatorLogger.info(Category.healthCheckReport) { healthCheckReport.toJson() }
        lastCriticalIssueIds = criticalIssueIds
        lastIssueKeys = issueKeys
        lastPublishedAt = timestamp
    }

    private fun isWithinCooldown(currentTime: Long): Boolean {
        // With no earlier publish, no cooldown applies.
        val lastPublished = lastPublishedAt ?: return false
        return (currentTime - lastPublished) < cooldownMillis
    }

    private fun HealthCheckReport.toJson(): String {
        // Sorting by id makes states with the same issues serialize in the same order.
        val simplified = HealthCheckReportDTO(
            generatedAt = generatedAt,
            gateState = state,
            issues = issues.sortedBy { it.id }.map { HealthCheckIssueStateDTO(it) }
        )
        return Gson().toJson(simplified)
    }

    companion object
}
