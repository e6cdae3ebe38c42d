/*
 * Saves each invoked value in result and returns the holder's preload output; savedHolder starts
 * null and label starts at 0, and neither changes here.
 */
package com.garlano.mytunerlib.interstitial.loops

import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder

class InterstitialPreloadContinuation(
    val `interstitials`: InterstitialAdHolder
) {
    public var savedHolder: InterstitialAdHolder?

    public var `result`: Any?

    public var label: Int

    init {
        savedHolder = null
        `result` = null
        label = 0
    }

    public suspend operator fun invoke(value: Any?): Any? {
        `result` = value
        return `interstitials`.preload()
    }
}
