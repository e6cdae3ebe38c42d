/*
 * Picks the testing tools to show: only those whose class name matches a partner network in the
 * network repository and whose adapter class can be loaded.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

internal class TestingToolsService(
    private val networkRepository: X3MNetworkRepository,
    private val toolsRepository: TestingToolsRepository
) {

    fun fetchTestingTools(): List<TestingTool> {
        val networks = networkRepository.partners

        val networkClassNames = networks.map { it.className }

        // The result keeps the order of the tools repository, not that of the partner list.
        return toolsRepository.get()
            .filter { networkClassNames.contains(it.classname) }
            .filter { it.isAvailable() }
    }
}
