/*
 * Declares the main menu's selected-network and testing-tools flows, plus its clear and
 * finish-test callbacks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import kotlinx.coroutines.flow.Flow

internal interface MainMenuContract {
    val selectedNetwork: Flow<String?>
    val showTestingTools: Flow<Boolean>

    fun onCleared()
    fun onFinishTestClicked()
}
