/*
 * Wraps the interstitial callback wrapper so it can be passed through the adapter as a single
 * value.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class InterstitialParams(
    val interstitial: InterstitialCallbackWrapper
)
