package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the remote config kept beside the host list. */
internal object HostLogTag {
    val TAG = Category("REMOTE-CONFIG")
}
