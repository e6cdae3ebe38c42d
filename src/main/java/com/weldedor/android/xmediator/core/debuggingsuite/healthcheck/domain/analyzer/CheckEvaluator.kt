package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.HealthCheckEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState

/** One health-check rule: the issue it finds in the recorded events, or null. */
internal interface CheckEvaluator {
    val id: String

    fun evaluate(events: List<HealthCheckEvent>): HealthCheckIssueState?
}
