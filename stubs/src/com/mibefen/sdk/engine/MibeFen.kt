// Stand-in for the "MibeFen" ad-quality SDK (com.mibefen.sdk; a renamed vendor SDK that is not
// served): initialization with an API key, ads registered for monitoring, and a verdict per ad.
// It has no blocking rules of its own: a registered ad is VERIFIED, an unknown one UNKNOWN, and an
// ad the app reported as blocked stays BLOCKED.
package com.mibefen.sdk.engine

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener
import java.util.Collections
import java.util.IdentityHashMap

enum class AdSdk { ADMOB, GAM, APPLOVIN, IRONSOURCE, UNITY, XMEDIATOR, OTHER }

enum class AdStateResult { UNKNOWN, VERIFIED, BLOCKED, REPORTED }

/** The verdict on one ad and, when blocked, why. */
data class AdResult(val adStateResult: AdStateResult, val blockReasons: List<String> = emptyList())

/** Why initialization failed. */
class InitializationFailureReason(private val reason: String) {
    fun getReadableHumanReason(): String = reason
    override fun toString() = reason
}

object MibeFen {
    private val monitored: MutableMap<Any, AdFormat> = Collections.synchronizedMap(IdentityHashMap())
    private val blocked: MutableSet<Any> = Collections.newSetFromMap(Collections.synchronizedMap(IdentityHashMap()))

    @Volatile
    private var configuration: AHSdkConfiguration? = null

    @JvmStatic
    fun initialize(context: Context, configuration: AHSdkConfiguration, listener: OnMibeFenInitializationCompleteListener?) {
        val handler = Handler(Looper.getMainLooper())
        if (configuration.apiKey.isBlank()) {
            handler.post { listener?.onFailure(InitializationFailureReason("API key is empty")) }
            return
        }
        this.configuration = configuration
        handler.post { listener?.onSuccess() }
    }

    @JvmStatic
    fun isInitialized(): Boolean = configuration != null

    private fun verdict(ad: Any?): AdResult = when {
        ad == null || !isInitialized() -> AdResult(AdStateResult.UNKNOWN)
        ad in blocked -> AdResult(AdStateResult.BLOCKED, listOf("reported"))
        monitored.containsKey(ad) -> AdResult(AdStateResult.VERIFIED)
        else -> AdResult(AdStateResult.UNKNOWN)
    }

    /** Marks an ad as blocked (the app's report of a bad creative). */
    @JvmStatic
    fun reportAd(ad: Any) {
        blocked.add(ad)
    }

    @JvmStatic
    fun shouldBlockNativeAd(adSdk: AdSdk, ad: Any, adUnitId: String): AdResult {
        monitored.putIfAbsent(ad, AdFormat.NATIVE)
        return verdict(ad)
    }

    @JvmStatic
    fun getInterstitialResult(ad: Any?): AdResult = verdict(ad)

    @JvmStatic
    fun getRewardedResult(ad: Any?): AdResult = verdict(ad)

    /** Registers the ad; the SDK hands back the load callback (or initializer) to use. */
    @JvmStatic
    fun <T> addInterstitial(adSdk: AdSdk, ad: Any?, callback: T, vararg extras: Any?): T? {
        if (ad == null || !isInitialized()) return null
        monitored[ad] = AdFormat.INTERSTITIAL
        return callback
    }

    @JvmStatic
    fun <T> addRewardedAd(adSdk: AdSdk, ad: Any?, callback: T, vararg extras: Any?): T? {
        if (ad == null || !isInitialized()) return null
        monitored[ad] = AdFormat.REWARDED
        return callback
    }

    @JvmStatic
    fun <T> addBannerView(adSdk: AdSdk, view: Any?, listener: T, vararg extras: Any?): T? {
        if (view == null || !isInitialized()) return null
        monitored[view] = AdFormat.BANNER
        return listener
    }

    @JvmStatic
    fun removeInterstitial(ad: Any?) {
        ad?.let { monitored.remove(it); blocked.remove(it) }
    }

    @JvmStatic
    fun removeBannerView(view: Any?) {
        view?.let { monitored.remove(it); blocked.remove(it) }
    }
}
