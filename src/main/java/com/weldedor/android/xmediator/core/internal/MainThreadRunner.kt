package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the instance loads. */
internal object MainThreadRunner {
    val TAG = Category("AdapterLoader")
}
