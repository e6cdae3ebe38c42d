package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool

/** The network debuggers the testing-tools screen offers. */
internal interface TestingToolsRepository {
    fun get(): List<TestingTool>
}
