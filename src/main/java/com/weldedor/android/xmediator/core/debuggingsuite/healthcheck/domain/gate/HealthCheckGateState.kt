package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate

/**
 * Whether the health check runs: Pending until the init config says, then Disabled, or Enabled
 * with what of it is on.
 */
sealed class HealthCheckGateState {
    object Pending : HealthCheckGateState()

    object Disabled : HealthCheckGateState()

    data class Enabled(
        val analysisEnabled: Boolean,
        val debuggingSuiteEnabled: Boolean,
        val autoBadgeEnabled: Boolean,
    ) : HealthCheckGateState()
}
