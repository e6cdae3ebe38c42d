package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Without the SDK there are no tests; the actions do nothing. */
internal class ABTestNotInitialized : ABTestContract {
    override val abTests: Flow<List<ABTestUI>> = flowOf(emptyList())
    override suspend fun forceGroup(position: Int, group: String) = Unit
    override suspend fun resetABTest(position: Int) = Unit
    override fun onCleared() = Unit
}
