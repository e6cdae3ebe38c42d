package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import kotlinx.coroutines.flow.Flow

/** The A/B tests of the suite's init and the groups forced on this device. */
interface ABTestRepository {
    val abTests: Flow<List<ABTest>>
    suspend fun save(abTests: List<ABTest>)
    suspend fun forceGroup(abTestId: String, group: String)
    suspend fun resetGroup(abTestId: String)
    suspend fun forcedGroups(): Map<String, String>
}
