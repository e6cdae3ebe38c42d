package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import kotlinx.coroutines.flow.Flow

/** Implemented by the view model and by the not-initialized variant. */
interface ABTestContract {
    val abTests: Flow<List<ABTestUI>>

    /** Forces [group] on the test at [position] of the list. */
    suspend fun forceGroup(position: Int, group: String)

    suspend fun resetABTest(position: Int)

    fun onCleared()
}
