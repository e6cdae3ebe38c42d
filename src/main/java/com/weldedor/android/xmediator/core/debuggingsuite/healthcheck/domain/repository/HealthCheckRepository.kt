package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.HealthCheckEvent
import kotlinx.coroutines.flow.StateFlow

/** The recorded events, the issues found so far and whether the SDK's init failed. */
interface HealthCheckRepository {
    val events: List<HealthCheckEvent>
    val issues: StateFlow<Map<String, HealthCheckIssueState>>
    val initFailed: StateFlow<Boolean>

    fun appendEvent(event: HealthCheckEvent)

    /** Takes the issues of the last analysis in place of the earlier ones; returns them by id. */
    fun updateIssues(incoming: List<HealthCheckIssueState>): Map<String, HealthCheckIssueState>

    fun clear()
}
