package com.weldedor.android.xmediator.core.internal

/** Keeps the round-trip metric of the last API call until the next request carries it. */
internal interface CurrentAdHolder {
    var currentAd: RoundTripMetric?
}

/** The process-wide holder the round-trip interceptor uses. */
internal object DefaultCurrentAdHolder : CurrentAdHolder {
    @Volatile
    override var currentAd: RoundTripMetric? = null
}
