/*
 * Keeps the partner list in memory, starting empty; reads return whatever list the last save call
 * stored.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.internal.PartnerInfo

class X3MInMemoryNetworkRepository : X3MNetworkRepository {
    override var partners: List<PartnerInfo> = listOf()
        private set

    override fun save(partners: List<PartnerInfo>) {
        // Keeps the given list reference, replacing the previous list rather than merging with it.
        this.partners = partners
    }
}
