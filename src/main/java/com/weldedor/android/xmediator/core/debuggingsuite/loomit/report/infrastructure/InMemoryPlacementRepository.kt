package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.Placement
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository

/** Each save replaces the whole list. */
class InMemoryPlacementRepository : PlacementRepository {
    @Volatile
    override var placements: List<Placement> = emptyList()
        private set

    override fun save(placements: List<Placement>) {
        this.placements = placements
    }
}
