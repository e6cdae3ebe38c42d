package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

/** The networks of the suite's last init. */
interface NetworkRepository {
    val networks: List<Network>
    fun save(networks: List<Network>)
}
