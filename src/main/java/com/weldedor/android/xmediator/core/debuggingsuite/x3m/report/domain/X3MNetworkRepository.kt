package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain

import com.weldedor.android.xmediator.core.internal.PartnerInfo

/** The networks of the last init, for the integration report and the testing tools. */
interface X3MNetworkRepository {
    val partners: List<PartnerInfo>
    fun save(partners: List<PartnerInfo>)
}
