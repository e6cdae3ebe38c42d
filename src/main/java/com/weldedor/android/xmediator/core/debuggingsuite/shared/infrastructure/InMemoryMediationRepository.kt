package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationInfo

/** The mediators of the suite's last init, one entry per mediator id. */
class InMemoryMediationRepository {
    private val byId = LinkedHashMap<String, MediationInfo>()

    val mediations: List<MediationInfo>
        @Synchronized get() = byId.values.toList()

    @Synchronized
    fun save(info: MediationInfo) {
        byId[info.mediator.id] = info
    }
}
