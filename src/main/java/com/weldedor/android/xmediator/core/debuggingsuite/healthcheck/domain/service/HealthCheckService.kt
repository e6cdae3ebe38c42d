package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.service

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState
import kotlinx.coroutines.flow.Flow

/** What the health-check screen shows: the verdict, and whether the check and its badge are on. */
interface HealthCheckService {
    fun observeState(): Flow<HealthCheckState>
    fun isHealthCheckEnabled(): Flow<Boolean>
    fun isAutoBadgeEnabled(): Flow<Boolean>
}
