/*
 * Saves each invoked value in result and returns the holder's fetchEntry output; label starts at 0
 * and nothing here changes it.
 */
package com.garlano.mytunerlib.interstitial.loops

import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder

class InterstitialContinuation(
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
        return `interstitials`.fetchEntry()
    }
}
