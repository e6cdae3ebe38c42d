package io.cloudx.sdk

import android.app.Activity
import android.app.Application
import io.cloudx.sdk.internal.CloudXSdk

/**
 * The SDK's entry point: initialize it once with the app key, then create the ad objects of the
 * ad units its config lists.
 */
object CloudX {

    @JvmStatic
    fun initialize(
        application: Application,
        configuration: CloudXInitializationConfiguration,
        listener: CloudXInitializationListener?,
    ) = CloudXSdk.initialize(application, configuration, listener)

    @JvmStatic
    val isInitialized: Boolean
        get() = CloudXSdk.isInitialized

    @JvmStatic
    fun createBanner(activity: Activity, adUnitId: String): CloudXAdView =
        CloudXSdk.createAdView(activity, adUnitId, CloudXAdFormat.BANNER)

    @JvmStatic
    fun createMREC(activity: Activity, adUnitId: String): CloudXAdView =
        CloudXSdk.createAdView(activity, adUnitId, CloudXAdFormat.MREC)

    @JvmStatic
    fun createInterstitial(activity: Activity, adUnitId: String): CloudXInterstitialAd =
        CloudXSdk.createInterstitial(activity, adUnitId)

    @JvmStatic
    fun createRewarded(activity: Activity, adUnitId: String): CloudXRewardedAd =
        CloudXSdk.createRewarded(activity, adUnitId)

    @JvmStatic
    fun createAppOpen(activity: Activity, adUnitId: String): CloudXAppOpenAd =
        CloudXSdk.createAppOpen(activity, adUnitId)

    @JvmStatic
    fun createNativeAdLoader(activity: Activity, adUnitId: String): CloudXNativeAdLoader =
        CloudXSdk.createNativeAdLoader(activity, adUnitId)

    @JvmStatic
    fun setLogLevel(level: CloudXLogLevel) = io.cloudx.sdk.internal.LogcatHandler.setMinLevel(level)

    @JvmStatic
    fun deinitialize() = CloudXSdk.deinitialize()
}
