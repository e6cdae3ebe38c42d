package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import kotlinx.coroutines.withContext

/** The integration status of each network of the last init. */
class NetworkStatusService(
    private val networkRepository: X3MNetworkRepository,
    private val mapperService: NetworkStatusMapperService,
    private val dispatchers: CoroutineContextProvider,
) {
    suspend fun getNetworksStatus(): List<NetworkStatus> =
        withContext(dispatchers.default) { mapperService.toNetworksStatus(networkRepository.partners) }
}
