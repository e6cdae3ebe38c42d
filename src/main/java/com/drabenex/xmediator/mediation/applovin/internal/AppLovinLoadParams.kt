package com.drabenex.xmediator.mediation.applovin.internal

/**
 * zoneId is the AppLovin zone and also the key of the shared interstitial queue.
 */
data class AppLovinLoadParams(
    val zoneId: String
)
