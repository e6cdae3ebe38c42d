package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.internal.PartnerInfo

/** Adds statuses of its own, for networks the partner list does not name. */
internal interface NetworkStatusProvider {
    suspend fun provideFor(partners: List<PartnerInfo>): List<NetworkStatus>
}
