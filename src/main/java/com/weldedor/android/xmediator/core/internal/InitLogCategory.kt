package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the SDK's initialisation. */
internal object InitLogCategory {
    val tag: Category = Category("INIT")
}
