/*
 * Implements MainMenuContract with constant output. selectedNetwork emits one null and completes,
 * showTestingTools emits one false and completes, and both callbacks do nothing, so observers see
 * no selected network and a false testing-tools flag.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.Flow

internal class MainMenuNotInitialized : MainMenuContract {
    private val _selectedNetwork: Flow<String?> = flowOf(null)
    private val _showTestingTools: Flow<Boolean> = flowOf(false)
    override val selectedNetwork: Flow<String?> = _selectedNetwork
    override val showTestingTools: Flow<Boolean> = _showTestingTools

    override fun onCleared() {
        // No-op implementation when not initialized
    }

    override fun onFinishTestClicked() {
        // No-op implementation when not initialized
    }
}
