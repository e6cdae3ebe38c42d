package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState

/** The health check's verdict as shared text. */
data class HealthCheckShareInfo(val text: String) {
    companion object {
        fun from(state: HealthCheckState) = HealthCheckShareInfo(
            when (state) {
                is HealthCheckState.InitFailed -> "SDK init failed"
                is HealthCheckState.Ready ->
                    if (state.issues.isEmpty()) "No issues"
                    else state.issues.values.joinToString("\n") { "[${it.severity}] ${it.title}: ${it.description}" }
            }
        )
    }
}
