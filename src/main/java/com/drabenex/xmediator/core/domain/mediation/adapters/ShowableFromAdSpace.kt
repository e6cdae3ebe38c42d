package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity

/** A fullscreen ad that can be told the ad space it is shown from. */
interface ShowableFromAdSpace {
    fun onShowed(activity: Activity, adSpace: String)
}
