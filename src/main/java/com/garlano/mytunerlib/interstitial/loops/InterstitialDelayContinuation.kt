/*
 * Saves each invoked value in result and returns the holder's awaitDelay output, always asking for
 * a zero delay; label stays 0 here.
 */
package com.garlano.mytunerlib.interstitial.loops

import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder

class InterstitialDelayContinuation(
    val `interstitials`: InterstitialAdHolder
) {
    public var `result`: Any?

    public var label: Int

    init {
        `result` = null
        label = 0
    }

    public suspend operator fun invoke(value: Any?): Any? {
        `result` = value
        return `interstitials`.awaitDelay(0L)
    }
}
