package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository

/**
 * Action that clears the previously selected network.
 */
class ClearSelectedNetwork(
    private val repository: SelectedNetworkRepository,
) {

    /**
     * Execute the action.
     */
    suspend fun execute() {
        // There is no return value, and any exception from the repository propagates to the
        // caller.
        repository.clearSelectedNetwork()
    }
}
