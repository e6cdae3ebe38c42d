package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** The A/B tests the suite shows, and forcing or resetting a test's group on this device. */
class ABTestService(
    private val repository: ABTestRepository,
    private val dispatchers: CoroutineContextProvider,
) {
    val abTests: Flow<List<ABTest>> get() = repository.abTests

    suspend fun save(abTests: List<ABTest>) = withContext(dispatchers.default) { repository.save(abTests) }

    suspend fun forceGroup(abTestId: String, group: String) =
        withContext(dispatchers.default) { repository.forceGroup(abTestId, group) }

    suspend fun resetGroup(abTestId: String) = withContext(dispatchers.default) { repository.resetGroup(abTestId) }

    /** Test id to forced group, for the requests that carry them. */
    suspend fun forcedGroups(): Map<String, String> = withContext(dispatchers.default) { repository.forcedGroups() }
}
