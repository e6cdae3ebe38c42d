package com.garlano.mytunerlib.interstitial.loops

import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import kotlinx.coroutines.CoroutineScope

class InterstitialPreloadLambda(
    val `interstitials`: InterstitialAdHolder,
    val variant: Int
) {
    // Variant 0 preloads the interstitial, any other variant retries the load
    public suspend operator fun invoke(scope: CoroutineScope) {
        // Only the variant picks the call; variant 1 and any other nonzero value retry the load.
        when (variant) {
            0 -> `interstitials`.preload()
            else -> `interstitials`.retryLoad()
        }
    }
}
