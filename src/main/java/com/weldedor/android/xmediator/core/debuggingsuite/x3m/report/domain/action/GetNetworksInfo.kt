package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Each network's status once the SDK's init has succeeded. */
class GetNetworksInfo(
    private val repository: DebuggingSuiteRepository,
    private val networkStatusService: NetworkStatusService,
) {
    fun execute(): Flow<NetworkInfo> = repository.initializationStatus.map { status ->
        when (status) {
            InitializationStatus.SdkNotInitialized, InitializationStatus.SdkFailed -> NetworkInfo.SdkNotInitialized
            else -> NetworkInfo.Loaded(networkStatusService.getNetworksStatus())
        }
    }
}
