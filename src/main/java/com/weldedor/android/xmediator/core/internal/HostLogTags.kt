package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the host failover. */
internal object HostLogTags {
    val tag: Category = Category("Hosts")
}
