package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.badge

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState

/** Shows the floating health-check badge when an analysis finds new issues. */
interface HealthCheckBadgeNotifier {
    fun notifyIfNeeded(state: HealthCheckState)
}
