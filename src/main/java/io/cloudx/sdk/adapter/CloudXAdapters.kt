package io.cloudx.sdk.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXDestroyable
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.CloudXNativeAd
import io.cloudx.sdk.CloudXReward

/** What an adapter's load gets: the extra parameters the publisher set on the ad. */
class CloudXAdapterLoadParams(val extraParameters: Map<String, Any?> = emptyMap())

/** What a fullscreen adapter's show gets: the activity to show over, and the publisher's placement and data. */
class CloudXAdapterShowParams(
    val activity: Activity,
    val placement: String?,
    val customData: String?,
)

/** The callbacks of a fullscreen adapter. */
interface CloudXFullscreenAdapterListener {
    fun onAdLoaded(extras: Bundle)
    fun onAdDisplayed()
    fun onAdImpression(extras: Bundle? = null)
    fun onAdClicked()
    fun onAdHidden()
    fun onAdError(error: CloudXError)
}

interface CloudXInterstitialAdapterListener : CloudXFullscreenAdapterListener

interface CloudXAppOpenAdapterListener : CloudXFullscreenAdapterListener

interface CloudXRewardedAdapterListener : CloudXFullscreenAdapterListener {
    fun onUserRewarded(reward: CloudXReward)
}

/** A network's fullscreen ad: load, then show once. */
abstract class CloudXFullscreenAdapter : CloudXDestroyable {
    abstract fun load(params: CloudXAdapterLoadParams)
    abstract fun isAdReady(): Boolean
    abstract fun show(params: CloudXAdapterShowParams)
    override fun destroy() {}
}

abstract class CloudXInterstitialAdapter : CloudXFullscreenAdapter()

abstract class CloudXAppOpenAdapter : CloudXFullscreenAdapter()

abstract class CloudXRewardedAdapter : CloudXFullscreenAdapter()

/** The callbacks of a banner/MREC adapter; the loaded view comes with onAdLoaded. */
interface CloudXAdViewAdapterListener {
    fun onAdLoaded(view: View, extras: Bundle)
    fun onAdImpression(extras: Bundle?)
    fun onAdClicked()
    fun onAdExpanded()
    fun onAdCollapsed()
    fun onAdError(error: CloudXError)
}

abstract class CloudXAdViewAdapter : CloudXDestroyable {
    abstract fun load(params: CloudXAdapterLoadParams)
}

/** The callbacks of a native adapter; the loaded ad comes with onNativeAdLoaded. */
interface CloudXNativeAdAdapterListener {
    fun onNativeAdLoaded(nativeAd: CloudXNativeAd)
    fun onAdImpression(extras: Bundle?)
    fun onAdClicked()
    fun onAdError(error: CloudXError)
}

abstract class CloudXNativeAdAdapter : CloudXDestroyable {
    abstract fun load(params: CloudXAdapterLoadParams)
}

/** What an adapter factory builds an adapter from: the bid's markup, the network's server extras, the listener. */
open class CloudXAdapterParams<L>(
    val context: Context,
    val adUnitId: String,
    val adm: String,
    val serverExtras: Bundle,
    val listener: L,
    val logger: CloudXLogger,
)

class CloudXInterstitialAdapterParams(
    context: Context, adUnitId: String, adm: String, serverExtras: Bundle,
    listener: CloudXInterstitialAdapterListener, logger: CloudXLogger,
) : CloudXAdapterParams<CloudXInterstitialAdapterListener>(context, adUnitId, adm, serverExtras, listener, logger)

class CloudXAppOpenAdapterParams(
    context: Context, adUnitId: String, adm: String, serverExtras: Bundle,
    listener: CloudXAppOpenAdapterListener, logger: CloudXLogger,
) : CloudXAdapterParams<CloudXAppOpenAdapterListener>(context, adUnitId, adm, serverExtras, listener, logger)

class CloudXRewardedAdapterParams(
    context: Context, adUnitId: String, adm: String, serverExtras: Bundle,
    listener: CloudXRewardedAdapterListener, logger: CloudXLogger,
    val reward: CloudXReward,
) : CloudXAdapterParams<CloudXRewardedAdapterListener>(context, adUnitId, adm, serverExtras, listener, logger)

class CloudXAdViewAdapterParams(
    context: Context, adUnitId: String, adm: String, serverExtras: Bundle,
    listener: CloudXAdViewAdapterListener, logger: CloudXLogger,
    val mrec: Boolean,
) : CloudXAdapterParams<CloudXAdViewAdapterListener>(context, adUnitId, adm, serverExtras, listener, logger)

abstract class CloudXInterstitialAdapterFactory {
    abstract fun create(params: CloudXInterstitialAdapterParams): CloudXInterstitialAdapter
}

abstract class CloudXAppOpenAdapterFactory {
    abstract fun create(params: CloudXAppOpenAdapterParams): CloudXAppOpenAdapter
}

abstract class CloudXRewardedAdapterFactory {
    abstract fun create(params: CloudXRewardedAdapterParams): CloudXRewardedAdapter
}

class CloudXNativeAdAdapterParams(
    context: Context, adUnitId: String, adm: String, serverExtras: Bundle,
    listener: CloudXNativeAdAdapterListener, logger: CloudXLogger,
) : CloudXAdapterParams<CloudXNativeAdAdapterListener>(context, adUnitId, adm, serverExtras, listener, logger)

abstract class CloudXNativeAdAdapterFactory {
    abstract fun create(params: CloudXNativeAdAdapterParams): CloudXNativeAdAdapter
}

abstract class CloudXAdViewAdapterFactory {
    abstract fun create(params: CloudXAdViewAdapterParams): CloudXAdViewAdapter
}

/** What a network's initializer reports once its SDK is (or failed to be) initialized. */
interface CloudXAdapterInitializationListener {
    fun onInitialized()
    fun onInitializationFailed(error: CloudXError)
}

/** What a network's initializer gets: the bidder's init data from the config as server extras. */
class CloudXAdapterInitParams(
    val context: Context,
    val serverExtras: Bundle,
    val isTestMode: Boolean,
    val listener: CloudXAdapterInitializationListener,
    val logger: CloudXLogger,
)

/** Initializes a network's SDK; an adapter package names it `Initializer`. */
abstract class CloudXAdapterInitializer {
    abstract fun initialize(params: CloudXAdapterInitParams)
}

/** What an adapter tells of itself: its version, its network SDK's, the SDK versions it needs, extras. */
abstract class CloudXAdapterMetadataProvider {
    abstract val adapterVersion: String
    abstract val networkSdkVersion: String
    abstract val minimumSdkVersion: String
    abstract val minimumSdkVersionCode: Int
    abstract val adapterApiVersion: Int
    abstract fun getExtras(): Bundle
}

/** The ad formats an adapter names in its metadata. */
object CloudXAdapterAdFormat {
    val BANNER = CloudXAdFormat.BANNER
    val MREC = CloudXAdFormat.MREC
    val INTERSTITIAL = CloudXAdFormat.INTERSTITIAL
    val REWARDED = CloudXAdFormat.REWARDED
    val NATIVE = CloudXAdFormat.NATIVE
    val APP_OPEN = CloudXAdFormat.APP_OPEN

    fun names(vararg formats: CloudXAdFormat): ArrayList<String> = formats.mapTo(ArrayList()) { it.name }
}

/** Where an adapter hands the extras it adds to a bid request (once per request). */
fun interface CloudXAdapterBidRequestExtrasListener {
    fun onExtrasProvided(extras: Bundle)
}

/** What an adapter's bid-request extras provider gets: the format of the ad being auctioned. */
class CloudXAdapterBidExtrasParams(
    val adFormat: CloudXAdFormat,
    val listener: CloudXAdapterBidRequestExtrasListener,
    val logger: CloudXLogger,
)

/** Adds an adapter's extras (e.g. its ready fills) to the bid requests of its network. */
abstract class CloudXAdapterBidRequestExtrasProvider {
    abstract fun provideExtras(params: CloudXAdapterBidExtrasParams)
}
