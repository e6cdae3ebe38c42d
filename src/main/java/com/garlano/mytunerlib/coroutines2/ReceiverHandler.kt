/*
 * Wraps an ad holder and an integer kind as a function of a nullable BroadcastReceiver;
 * ScanCollector builds one with kind 1 for its SCAN_RESULTS flow.
 */
package com.garlano.mytunerlib.coroutines2

import android.content.BroadcastReceiver
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder

class ReceiverHandler(
    private val config: InterstitialAdHolder,
    private val kind: Int
) : (BroadcastReceiver?) -> Unit {

    override fun invoke(receiver: BroadcastReceiver?) {
        when (kind) {
            0 -> config::class
            else -> config::class
        }
    }
}
