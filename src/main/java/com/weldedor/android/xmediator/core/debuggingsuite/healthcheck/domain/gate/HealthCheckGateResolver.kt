package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the health check's gate; the SDK's init sets it from the init config. Once it is
 * Disabled, the events stored so far are dropped.
 */
class HealthCheckGateResolver(private val repository: HealthCheckRepository) {

    private val state = MutableStateFlow<HealthCheckGateState>(HealthCheckGateState.Pending)
    val gateState: StateFlow<HealthCheckGateState> = state

    fun update(gateState: HealthCheckGateState) {
        state.value = gateState
        if (gateState is HealthCheckGateState.Disabled) repository.clear()
    }
}
