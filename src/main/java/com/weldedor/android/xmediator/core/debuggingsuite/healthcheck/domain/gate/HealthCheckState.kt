package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState

/**
 * The health check's verdict after an analysis: the open issues by id, and whether the SDK's init
 * failed.
 */
sealed class HealthCheckState {
    abstract val issues: Map<String, HealthCheckIssueState>

    data class Ready(override val issues: Map<String, HealthCheckIssueState>) : HealthCheckState()

    data class InitFailed(override val issues: Map<String, HealthCheckIssueState>) : HealthCheckState()

    companion object {
        fun of(issues: Map<String, HealthCheckIssueState>, initFailed: Boolean): HealthCheckState =
            if (initFailed) InitFailed(issues) else Ready(issues)
    }
}
