/*
 * Saves each invoked value in result and returns runTimed's output, always calling it with two
 * null arguments and a zero Long.
 */
package com.garlano.mytunerlib.interstitial.loops

import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder

class InterstitialTimedContinuation(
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
        return `interstitials`.runTimed(null, null, 0L)
    }
}
