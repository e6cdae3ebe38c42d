package com.drabenex.xmediator.mediation.applovin.internal

/** The button kind MaxAdTracker found in the fullscreen ad on screen last. */
object AdState {
    @JvmField
    @Volatile
    var state: NetworkSource = NetworkSource.UNKNOWN
}
