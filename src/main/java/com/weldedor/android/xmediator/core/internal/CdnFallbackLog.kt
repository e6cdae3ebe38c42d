package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the stored CDN fallback configuration. */
internal object CdnFallbackLog {
    val TAG = Category("CDN-FALLBACK")
}
