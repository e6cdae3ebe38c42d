/*
 * Serves an AdMob interstitial taken from a preload registry and forwards its events to the CloudX
 * listener. Loading, readiness and impression timing go through a FullscreenServeHelper. The
 * helper gets a lambda that polls PreloaderHolder for this ad unit, and it gets this adapter as
 * its FullscreenEmit sink, so whatever the helper emits reaches the current listener through the
 * overrides below. show takes the ad from the helper, attaches an event callback, then shows it.
 * Dismissal, show failure and destroy each detach that callback and hand the spent ad back to the
 * helper for release.
 */
package io.cloudx.adapter.googlewaterfall

import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.toCloudXError

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * AdMob interstitial. Lifecycle/concurrency semantics live in
 * [FullscreenServeHelper]; this class is the Ads-SDK-bound shell.
 */
class AdmobInterstitialAdapter(
    private val adm: String,
    private val serverExtras: Bundle,
    private var listener: CloudXInterstitialAdapterListener?,
    private val logger: CloudXLogger,
    fallbackGraceMs: Long = 250L,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CloudXInterstitialAdapter(), FullscreenEmit {

    /**
     * The helper receives this instance as its emitter, so its callbacks go through the
     * FullscreenEmit overrides and are dropped once destroy has cleared the listener.
     */
    private val helper = FullscreenServeHelper<InterstitialAd>(
        adm,
        serverExtras,
        logger,
        // Pulls the preloaded ad for the given ad unit out of the prefetch registry.
        { adUnitId -> PreloaderHolder.get()?.pollForShow(adUnitId) as? InterstitialAd },
        this,
        fallbackGraceMs,
        dispatcher,
    )

    // --- FullscreenEmit ---

    override fun onLoaded() { listener?.onAdLoaded(Bundle.EMPTY) }
    override fun onImpression(extras: Bundle?) { listener?.onAdImpression(extras) }
    override fun onClicked() { listener?.onAdClicked() }
    override fun onDisplayed() { listener?.onAdDisplayed() }
    override fun onHidden() { listener?.onAdHidden() }
    override fun onError(error: CloudXError) { listener?.onAdError(error) }

    // --- CloudXInterstitialAdapter ---

    override fun load(params: CloudXAdapterLoadParams) {
        helper.load()
    }

    override fun isAdReady(): Boolean = helper.isAdReady()

    override fun show(params: CloudXAdapterShowParams) {
        // When the helper has no ad to hand out, the listener gets ADAPTER_AD_NOT_READY and the
        // SDK show is never called.
        val ad = helper.pollForShow()
        if (ad == null) {
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_AD_NOT_READY.toCloudXError("Interstitial not ready")
            )
            return
        }
        // The callback is set before ad.show so that no event raised by the show itself is missed.
        ad.adEventCallback = object : InterstitialAdEventCallback {
            override fun onAdImpression() {
                // The SDK impression is not passed straight to the listener. It goes to the
                // helper, which schedules a fallback, while onAdPaid hands the paid value to the
                // helper.
                helper.scheduleFallbackImpression()
            }

            override fun onAdPaid(adValue: AdValue) {
                helper.onImpressionPaid(adValue)
            }

            override fun onAdClicked() {
                onClicked()
            }

            override fun onAdShowedFullScreenContent() {
                onDisplayed()
            }

            override fun onAdDismissedFullScreenContent() {
                onHidden()
                // This passes cancelFallback = false, as the show-failure path does. Only destroy
                // passes true.
                releaseSpentAd(cancelFallback = false)
            }

            override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                onError(
                    CloudXErrorCode.ADAPTER_INTERNAL_ERROR.toCloudXError(
                        "show failed: ${error.message}"
                    )
                )
                releaseSpentAd(cancelFallback = false)
            }
        }
        ad.show(params.activity)
    }

    override fun destroy() {
        // The spent ad is released before the helper is destroyed. The listener is nulled last, so
        // any later emit becomes a no-op through listener?.
        releaseSpentAd(cancelFallback = true)
        helper.destroy()
        listener = null
    }

    /** Detaches the spent instance's callback and hands the release to the helper. */
    private fun releaseSpentAd(cancelFallback: Boolean = true) {
        // Clearing the callback stops further SDK events on the shown instance from reaching the
        // helper or the listener.
        helper.ad?.adEventCallback = null
        helper.releaseSpentAd(cancelFallback)
    }

    @VisibleForTesting
    internal fun setAdForTest(value: InterstitialAd) = helper.setAdForTest(value)
}
