package io.cloudx.sdk.internal.ads.fullscreen.interstitial

import android.app.Activity
import io.cloudx.sdk.CloudXAd
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXInterstitialAd
import io.cloudx.sdk.CloudXInterstitialListener
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdEvent
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdManager

/**
 * Manages the interstitial fullscreen ad lifecycle.
 *
 * Acts as the public entry point exposed to the SDK user. It delegates [load] and [show]
 * calls to the internal [FullscreenAdManager], and translates adapter-specific events into
 * the generic [FullscreenAdEvent] model before forwarding them to the listener/revenue listener.
 *
 * @param adUnitId The SDK-level ad-unit identifier under which requests are submitted.
 * @param adLoader The [AdLoader] responsible for fetching ads.
 */
internal class InterstitialManager(
    private val adUnitId: String,
    private val adLoader: AdLoader<InterstitialAdapterWrapper>,
    showConfirmationTimeoutMs: Long = FullscreenAdManager.SHOW_CONFIRMATION_TIMEOUT_MS,
) : CloudXInterstitialAd {

    /**
     * The initializer writes the backing field directly and skips the setter, so
     * fullscreenAdManager, declared below, is not touched before it exists. Later assignments push
     * the listener to it.
     */
    override var listener: CloudXInterstitialListener? = null
        set(value) {
            field = value
            fullscreenAdManager.setListener(value)
        }
    override var revenueListener: CloudXAdRevenueListener? = null
        set(value) {
            field = value
            fullscreenAdManager.setRevenueListener(value)
        }

    /**
     * Every public call below delegates here, so load, readiness, show and destroy all share this
     * one instance's state.
     */
    val fullscreenAdManager = FullscreenAdManager(
        tag = "InterstitialManager",
        adUnitId = adUnitId,
        adFormat = CloudXAdFormat.INTERSTITIAL,
        adLoader = adLoader,
        fullscreenEventHandler = { event: InterstitialAdapterWrapperEvent, ad: CloudXAd ->
            when (event) {
                // Maps wrapper events onto the shared FullscreenAdEvent model. Click's payload is
                // dropped, and any event not listed here maps to null.
                InterstitialAdapterWrapperEvent.Show -> FullscreenAdEvent.Show

                is InterstitialAdapterWrapperEvent.Click -> FullscreenAdEvent.Click

                InterstitialAdapterWrapperEvent.Hide -> FullscreenAdEvent.Hide

                InterstitialAdapterWrapperEvent.Impression -> FullscreenAdEvent.Impression

                is InterstitialAdapterWrapperEvent.Error ->
                    FullscreenAdEvent.Error(event.error)

                else -> null
            }
        },
        showConfirmationTimeoutMs = showConfirmationTimeoutMs,
    )


    override fun destroy() {
        fullscreenAdManager.destroy()
    }

    override fun isAdReady() = fullscreenAdManager.isAdReady()

    override fun load() = fullscreenAdManager.load()

    override fun setExtraParameter(key: String, value: Any?) =
        fullscreenAdManager.setExtraParameter(key, value)

    /**
     * Placement and customData are passed through unchanged; null is accepted for both.
     */
    override fun show(
        activity: Activity,
        placement: String?,
        customData: String?
    ) {
        fullscreenAdManager.show(
            activity = activity,
            placement = placement,
            customData = customData
        )
    }
}
