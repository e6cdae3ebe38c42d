/*
 * Checks the stored selected-network name against the current network statuses and returns it only
 * while a successful network with that name exists. execute checks once. executeAsFlow repeats the
 * check for each initialization status and each name the repository emits, and emits null while
 * the SDK failed or is not initialized.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSelectedNetwork(
    val debuggingSuiteRepository: DebuggingSuiteRepository,
    val selectedNetworkRepository: SelectedNetworkRepository,
    val networkStatusService: NetworkStatusService,
) {

    suspend fun execute(): String? {
        // When no name is stored, null is returned before any network status is fetched.
        val selectedNetworkName = selectedNetworkRepository.readNetworkName() ?: return null
        val allNetworks = networkStatusService.getNetworksStatus()

        // Failed statuses are skipped, so a name that matches only an unsuccessful network still
        // gives null; among duplicate names the first successful one is used.
        val matchingNetwork = allNetworks
            .filterIsInstance<NetworkStatus.Successful>()
            .firstOrNull { it.name == selectedNetworkName }

        return matchingNetwork?.name
    }

    fun executeAsFlow(): Flow<String?> {
        return flow {
            debuggingSuiteRepository.initializationStatus.collect { initState ->
                when (initState) {
                    InitializationStatus.SdkFailed,
                    InitializationStatus.SdkNotInitialized,
                    -> {
                        emit(null)
                    }
                    else -> {
                        // The outer collect waits for this inner collection to finish, so the next
                        // initialization status is handled only after it completes. Statuses are
                        // fetched again for every emitted name.
                        selectedNetworkRepository.readNetworkNameAsFlow().collect { networkName ->
                            val allNetworks = networkStatusService.getNetworksStatus()

                            val matchingNetwork = allNetworks
                                .filterIsInstance<NetworkStatus.Successful>()
                                .firstOrNull { it.name == networkName }

                            emit(matchingNetwork?.name)
                        }
                    }
                }
            }
        }
    }
}
