// Stand-in for the "MibeFen" ad-quality SDK's listeners (see ../MibeFen.kt).
package com.mibefen.sdk.engine.listeners

import com.mibefen.sdk.engine.InitializationFailureReason
import com.mibefen.sdk.engine.adformat.AdFormat

interface OnMibeFenInitializationCompleteListener {
    fun onSuccess()
    fun onFailure(reason: InitializationFailureReason)
}

/** Told when an ad is blocked: the ad, its unit, format and the reasons. */
fun interface AHListener {
    fun onAdBlocked(ad: Any?, unitId: String?, adFormat: AdFormat?, reasons: Array<String>?)
}

/** What an analysis of an ad found. */
data class AdIncidentInfo(val unitId: String?, val reasons: List<String>)
