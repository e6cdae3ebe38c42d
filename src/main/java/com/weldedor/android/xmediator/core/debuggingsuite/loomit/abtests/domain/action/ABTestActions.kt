package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import kotlinx.coroutines.flow.Flow

/** The A/B tests of the suite's init, with the group forced on this device. */
class GetABTests(private val service: ABTestService) {
    fun execute(): Flow<List<ABTest>> = service.abTests
}

/** Forces a group of a test on this device. */
class ForceABTestGroup(private val service: ABTestService) {
    suspend fun execute(abTestId: String, group: String) = service.forceGroup(abTestId, group)
}

/** Lets the server assign the test's group again. */
class ResetABTestGroup(private val service: ABTestService) {
    suspend fun execute(abTestId: String) = service.resetGroup(abTestId)
}
