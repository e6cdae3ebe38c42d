/*
 * Holds the available testing tools in a state flow, filled once, synchronously, when the view
 * model is built.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import kotlinx.coroutines.flow.MutableStateFlow

internal class TestingToolsViewModel(getAvailableTools: GetAvailableTools) {

    val testingTools: MutableStateFlow<List<TestingTool>> = MutableStateFlow(emptyList())

    init {
        // execute runs on the constructing thread, here onCreate's, so the first value the
        // activity collects is already the full list.
        testingTools.value = getAvailableTools.execute()
    }

    /**
     * Called from onDestroy; its body is empty.
     */
    fun onCleared() {
    }
}
