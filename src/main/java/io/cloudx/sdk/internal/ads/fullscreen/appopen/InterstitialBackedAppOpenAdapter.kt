package io.cloudx.sdk.internal.ads.fullscreen.appopen

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
import io.cloudx.sdk.adapter.CloudXFullscreenAdapterListener
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener

/** An interstitial adapter serving an app-open ad, for networks with no app-open adapter of their own. */
internal class InterstitialBackedAppOpenAdapter(
    private val interstitial: CloudXInterstitialAdapter,
) : CloudXAppOpenAdapter() {
    override fun load(params: CloudXAdapterLoadParams) = interstitial.load(params)
    override fun isAdReady(): Boolean = interstitial.isAdReady()
    override fun show(params: CloudXAdapterShowParams) = interstitial.show(params)
    override fun destroy() = interstitial.destroy()
}

/** An interstitial adapter that can't serve: its load reports [error]. */
internal class FailedInterstitialAdapter(
    private val listener: CloudXInterstitialAdapterListener,
    private val error: CloudXError,
) : CloudXInterstitialAdapter() {
    override fun load(params: CloudXAdapterLoadParams) = listener.onAdError(error)
    override fun isAdReady(): Boolean = false
    override fun show(params: CloudXAdapterShowParams) {}
}

/** The app-open listener taking the interstitial adapter's callbacks. */
internal fun CloudXAppOpenAdapterListener.asInterstitialAdapterListener(): CloudXInterstitialAdapterListener =
    object : CloudXInterstitialAdapterListener, CloudXFullscreenAdapterListener by this {}
