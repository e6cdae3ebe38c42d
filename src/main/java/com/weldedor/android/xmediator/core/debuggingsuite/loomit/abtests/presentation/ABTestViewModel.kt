package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The tests are listed once the SDK's init succeeded; before that the list is empty. Positions
 * refer to the last list emitted.
 */
internal class ABTestViewModel(
    getInitializationStatus: GetInitializationStatus,
    getAbTests: GetABTests,
    private val forceAbTestGroup: ForceABTestGroup,
    private val resetAbTestGroup: ResetABTestGroup,
) : ABTestContract {

    @Volatile
    private var shown: List<ABTest> = emptyList()

    override val abTests: Flow<List<ABTestUI>> =
        combine(getInitializationStatus.execute(), getAbTests.execute()) { status, tests ->
            shown = if (status == InitializationStatus.SdkNotInitialized || status == InitializationStatus.SdkFailed) emptyList() else tests
            shown.map { test ->
                ABTestUI(test.id, test.groups.map { ABGroupUI(it, it == test.forcedGroup) })
            }
        }

    override suspend fun forceGroup(position: Int, group: String) {
        shown.getOrNull(position)?.let { forceAbTestGroup.execute(it.id, group) }
    }

    override suspend fun resetABTest(position: Int) {
        shown.getOrNull(position)?.let { resetAbTestGroup.execute(it.id) }
    }

    override fun onCleared() = Unit
}
