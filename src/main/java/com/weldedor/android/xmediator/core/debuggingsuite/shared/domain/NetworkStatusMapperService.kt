package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.internal.PartnerInfo

/** Maps the networks of the init to their integration status. */
interface NetworkStatusMapperService {
    suspend fun toNetworksStatus(partners: List<PartnerInfo>): List<NetworkStatus>
}
