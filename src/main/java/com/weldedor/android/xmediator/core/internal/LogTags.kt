package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log categories of the session statistics and of the init state. */
internal object LogTags {
    val sessionStats = Category("SESSION-STATS")

    @JvmField
    val INITIALIZATION: String = Category.of("INITIALIZATION")
}
