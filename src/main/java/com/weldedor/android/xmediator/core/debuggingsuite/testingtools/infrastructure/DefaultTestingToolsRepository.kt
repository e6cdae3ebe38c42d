/*
 * Supplies the fixed set of testing tools in display order, with Google first.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository

internal class DefaultTestingToolsRepository : TestingToolsRepository {

    /**
     * The same list instance is returned on every call; the service's filters build new lists and
     * leave it unchanged.
     */
    private val tools = listOf(
        TestingTool.GoogleTestingTool,
        TestingTool.MaxTestingTool,
        TestingTool.LevelPlayTestingTool,
        TestingTool.FairBidTestingTool,
    )

    override fun get(): List<TestingTool> = tools

}
