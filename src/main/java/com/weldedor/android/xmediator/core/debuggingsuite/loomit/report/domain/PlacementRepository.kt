package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

/** The placements of the suite's last init. */
interface PlacementRepository {
    val placements: List<Placement>
    fun save(placements: List<Placement>)
}
