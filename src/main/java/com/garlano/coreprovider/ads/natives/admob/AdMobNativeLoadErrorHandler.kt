/*
 * Handles a failed AdMob native load by logging the error code and completing the RxJava Maybe
 * with no value. Its config is read by NativeAdCoroutine.checkNativeAd for the ad unit id.
 */
package com.garlano.coreprovider.ads.natives.admob

import android.os.Handler
import android.os.Looper
import com.android.billingclient.ktx.a
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import timber.log.Timber

class AdMobNativeLoadErrorHandler(
    val config: SimpleAdsConfiguration,
    private val playAttackReportEnabled: Boolean,
) : a() {

    fun onAdLoadFailed(emitter: io.reactivex.MaybeEmitter<*>, error: LoadAdError) {
        Timber.w("[AdMobNativeAd] Failed to load ad ${error.code}")
        val complete = { emitter.onComplete() }
        // When already on the main looper it completes at once; otherwise it posts to the main
        // looper, so onComplete always runs there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            complete()
            return
        }
        Handler(Looper.getMainLooper()).post { complete() }
    }
}
