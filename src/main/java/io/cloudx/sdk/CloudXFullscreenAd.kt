package io.cloudx.sdk

import android.app.Activity

/** What every fullscreen ad offers; each format adds its listener and readiness check. */
interface CloudXFullscreenAd : CloudXDestroyable {
    var revenueListener: CloudXAdRevenueListener?
    fun load()
    fun show(activity: Activity, placement: String? = null, customData: String? = null)
    fun setExtraParameter(key: String, value: Any?)
}

interface CloudXInterstitialAd : CloudXFullscreenAd {
    var listener: CloudXInterstitialListener?
    fun isAdReady(): Boolean
}

interface CloudXAppOpenAd : CloudXFullscreenAd {
    var listener: CloudXAppOpenListener?
    fun isAdReady(): Boolean
}

interface CloudXRewardedAd : CloudXFullscreenAd {
    var listener: CloudXRewardedListener?
    val isAdReady: Boolean
}
