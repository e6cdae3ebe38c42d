package com.garlano.coreprovider.ads.interstitials

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Built on the caller's thread with an unbuilt request; load3 always invokes it on the main
 * thread.
 */
internal class InterstitialTask(
    private val target: AdMobInterstitial,
    private val placement: String,
    private val extras: Pair<String, String>?,
    private val callback: InterstitialListener2,
    private val payload: AdRequest.Builder,
) : () -> Unit {
    override fun invoke() {
        val config = target.config
        val mibeFen = target.useMibeFen

        // With nickname "home", placement "start" and MibeFen on, the trace is
        // "INTERSTITIAL_SUCCESS_home_start_MIBEFEN". An empty placement drops the "_start" part.
        val loadTrace: Trace? = if (config.skipPerformanceTrace) null else {
            val traceName = buildString {
                append("INTERSTITIAL_SUCCESS_${config.nickname}")
                if (placement.isNotEmpty()) {
                    append("_")
                    append(placement)
                }
                if (mibeFen) append("_MIBEFEN")
            }
            // If the trace fails to start, loadTrace is null and the load goes on without a trace.
            runCatching { FirebasePerformance.startTrace(traceName) }.getOrNull()
        }

        val callbackImpl = InterstitialCallback2(
            target, extras, callback, loadTrace,
        )

        // MibeFen wraps the load callback so it can screen the loaded ad
        val mibeFenCallback: AdLoadCallback<InterstitialAd>? = if (mibeFen) {
            MibeFen.addInterstitial(AdSdk.ADMOB, target.mibeFenAd, callbackImpl, target.customAudience)
        } else null

        val adRequest = payload.build()
        // When present, the MibeFen wrapper takes callbackImpl's place as the load callback.
        val loadCallback = mibeFenCallback ?: callbackImpl
        InterstitialAd.load(adRequest, loadCallback)
    }
}
