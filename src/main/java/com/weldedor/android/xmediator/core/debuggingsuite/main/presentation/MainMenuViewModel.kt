/*
 * Backs the main menu with two StateFlows fed by domain actions. On construction it launches two
 * independent coroutines. One copies every value from GetSelectedNetwork.executeAsFlow() into
 * selectedNetwork, and the other sets showTestingTools once, based on whether GetAvailableTools
 * returns any tools. onFinishTestClicked clears the selected network and then logs a status entry.
 * All work runs in coroutineScope, which onCleared cancels.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.DebuggingSuiteStatusProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class MainMenuViewModel(
    private val getSelectedNetwork: GetSelectedNetwork,
    private val getAvailableTools: GetAvailableTools,
    private val clearSelectedNetwork: ClearSelectedNetwork,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineContextProvider().unconfined)
) : MainMenuContract {

    /**
     * Starts as null, so observers see no selection until the network flow first emits.
     */
    private val _selectedNetwork = MutableStateFlow<String?>(null)
    override val selectedNetwork: StateFlow<String?> = _selectedNetwork

    /**
     * Stays false until getAvailableTools.execute() completes, and it is computed only once and
     * never refreshed afterwards.
     */
    private val _showTestingTools = MutableStateFlow(false)
    override val showTestingTools: StateFlow<Boolean> = _showTestingTools

    init {
        coroutineScope.launch {
            getSelectedNetwork.executeAsFlow().collect {
                _selectedNetwork.value = it
            }
        }
        // A separate launch keeps the tool check from waiting behind the selected-network
        // collection, which keeps suspending for as long as that flow stays open.
        coroutineScope.launch {
            _showTestingTools.value = getAvailableTools.execute().isNotEmpty()
        }
    }

    override fun onCleared() {
        // Stops the selected-network collection and any pending tool check or finish-test work;
        // launches made after this do not run.
        coroutineScope.cancel()
    }

    override fun onFinishTestClicked() {
        coroutineScope.launch {
            clearSelectedNetwork.execute()
            // Runs only after clearSelectedNetwork.execute() returns, so the log entry always
            // follows the clear.
            XMediatorLogger.info(Category.debuggingSuite, DebuggingSuiteStatusProvider(3))
        }
    }
}
