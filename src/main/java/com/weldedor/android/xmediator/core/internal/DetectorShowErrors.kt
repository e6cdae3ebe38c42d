package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.ShowError

/** Show errors the fullscreen event detector reports for events the network never sent. */
internal object DetectorShowErrors {
    val missingShow = ShowError.ShowFailed(errorName = "missing_show")
}
