package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

/** Gives the Activity the SDK works against right now, or null when there is none. */
interface ActivityProvider {
    fun provide(): Activity?
}
