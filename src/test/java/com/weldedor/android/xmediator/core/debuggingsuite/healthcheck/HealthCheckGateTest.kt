package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.InitCompletedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.InitFailedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckGateResolver
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckGateState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.service.DefaultHealthCheckService
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.repository.InMemoryHealthCheckRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Health check: a failed init shows as InitFailed until init completes; disabling the gate drops the events. */
class HealthCheckGateTest {

    @Test
    fun initFailedUntilCompletedAndDisabledGateClears() = runBlocking {
        val repository = InMemoryHealthCheckRepository()
        val gate = HealthCheckGateResolver(repository)
        val service = DefaultHealthCheckService(repository, gate)

        repository.appendEvent(InitFailedEvent(1L, SdkInterface.Simplified))
        assertTrue(service.observeState().first() is HealthCheckState.InitFailed)
        repository.appendEvent(InitCompletedEvent(2L, SdkInterface.Simplified))
        assertTrue(service.observeState().first() is HealthCheckState.Ready)

        gate.update(HealthCheckGateState.Enabled(analysisEnabled = true, debuggingSuiteEnabled = true, autoBadgeEnabled = false))
        assertTrue(service.isHealthCheckEnabled().first())
        gate.update(HealthCheckGateState.Disabled)
        assertEquals(0, repository.events.size)
    }
}
