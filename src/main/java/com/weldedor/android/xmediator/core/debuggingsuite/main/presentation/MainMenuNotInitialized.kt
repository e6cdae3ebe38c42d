package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import com.garlano.mytunerlib.flow2.MultiSourceFlow
import kotlinx.coroutines.flow.Flow

/**
 * Starts with no selected network and testing tools hidden, matching the view model's initial
 * values. Both handlers do nothing.
 */
internal class MainMenuNotInitialized : MainMenuContract {
    @Suppress("UNCHECKED_CAST")
    private val _selectedNetwork: Flow<String?> = MultiSourceFlow(null, 7) as Flow<String?>
    @Suppress("UNCHECKED_CAST")
    private val _showTestingTools: Flow<Boolean> = MultiSourceFlow(false, 7) as Flow<Boolean>
    override val selectedNetwork: Flow<String?> = _selectedNetwork
    override val showTestingTools: Flow<Boolean> = _showTestingTools

    override fun onCleared() {
        // No-op implementation when not initialized
    }

    override fun onFinishTestClicked() {
        // No-op implementation when not initialized
    }
}
