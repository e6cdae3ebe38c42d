package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the ads' expirations. */
internal object ExpirationLog {
    val TAG = Category("EXPIRATION")
}
