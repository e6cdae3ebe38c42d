package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.repository

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.HealthCheckEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.InitCompletedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.InitFailedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps at most [maxEvents] events, dropping the oldest. An InitFailedEvent marks the init as
 * failed until an InitCompletedEvent comes.
 */
class InMemoryHealthCheckRepository @JvmOverloads constructor(private val maxEvents: Int = DEFAULT_MAX_EVENTS) : HealthCheckRepository {

    private val stored = ArrayDeque<HealthCheckEvent>()
    private val issuesState = MutableStateFlow<Map<String, HealthCheckIssueState>>(emptyMap())
    private val initFailedState = MutableStateFlow(false)

    override val events: List<HealthCheckEvent>
        @Synchronized get() = stored.toList()
    override val issues: StateFlow<Map<String, HealthCheckIssueState>> = issuesState
    override val initFailed: StateFlow<Boolean> = initFailedState

    @Synchronized
    override fun appendEvent(event: HealthCheckEvent) {
        stored.addLast(event)
        while (stored.size > maxEvents) stored.removeFirst()
        when (event) {
            is InitFailedEvent -> initFailedState.value = true
            is InitCompletedEvent -> initFailedState.value = false
        }
    }

    override fun updateIssues(incoming: List<HealthCheckIssueState>): Map<String, HealthCheckIssueState> {
        val byId = incoming.associateBy { it.id }
        issuesState.value = byId
        return byId
    }

    @Synchronized
    override fun clear() {
        stored.clear()
        issuesState.value = emptyMap()
    }

    private companion object {
        const val DEFAULT_MAX_EVENTS = 500
    }
}
