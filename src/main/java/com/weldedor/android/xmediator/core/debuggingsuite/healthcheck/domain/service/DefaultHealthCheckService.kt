package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.service

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckGateResolver
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckGateState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/** Reads the verdict from the repository and the switches from the gate. */
class DefaultHealthCheckService(
    private val repository: HealthCheckRepository,
    private val gateResolver: HealthCheckGateResolver,
) : HealthCheckService {

    override fun observeState(): Flow<HealthCheckState> =
        combine(repository.issues, repository.initFailed) { issues, initFailed -> HealthCheckState.of(issues, initFailed) }

    override fun isHealthCheckEnabled(): Flow<Boolean> =
        gateResolver.gateState.map { it is HealthCheckGateState.Enabled && it.analysisEnabled }

    override fun isAutoBadgeEnabled(): Flow<Boolean> =
        gateResolver.gateState.map { it is HealthCheckGateState.Enabled && it.autoBadgeEnabled }
}
