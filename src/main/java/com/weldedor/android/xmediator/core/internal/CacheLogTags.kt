package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the waterfall cache. */
internal object CacheLogTags {
    val CACHE = Category("CACHE")
}
