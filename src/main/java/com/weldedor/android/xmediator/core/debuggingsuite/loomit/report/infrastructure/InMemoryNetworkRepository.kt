package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.Network
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository

/** Each save replaces the whole list. */
class InMemoryNetworkRepository : NetworkRepository {
    @Volatile
    override var networks: List<Network> = emptyList()
        private set

    override fun save(networks: List<Network>) {
        this.networks = networks
    }
}
