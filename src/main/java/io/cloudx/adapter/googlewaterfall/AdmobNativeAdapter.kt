/*
 * Serves an AdMob native ad from the GooglePrefetchWorker cache. load runs a chain of checks: a
 * present ad unit id, an adm that matches it, a running worker, and a provisioned unit. Each
 * failed check reports its own error code and returns. On a cache hit, the SDK event callback is
 * routed through the wrapper's onImpression and onClick hooks and through onNativePaid, and the
 * listener receives an AdmobCloudXNativeAd. Impressions are decided by an ImpressionLatch: the
 * paid event emits an ILRD bundle, or a timer on the adapter's scope emits an empty one. destroy
 * cancels the latch and the scope, destroys the ad and drops the listener.
 */
package io.cloudx.adapter.googlewaterfall

import android.content.Context
import android.os.Bundle

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback

import io.cloudx.adapter.googlecommon.ImpressionLatch
import io.cloudx.adapter.googlewaterfall.prefetch.AdmobNativeAd
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener
import io.cloudx.sdk.toCloudXError

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * AdMob native adapter serving ads out of the Google prefetch cache.
 */
class AdmobNativeAdapter(
    private val context: Context,
    private val adm: String,
    private val serverExtras: Bundle,
    private var listener: CloudXNativeAdAdapterListener?,
    private val logger: CloudXLogger,
    private val fallbackGraceMs: Long = 250L,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CloudXNativeAdAdapter() {

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope's others. The
     * latch shares this scope, and destroy cancels it.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * The latch's fallback timer runs on this scope with fallbackGraceMs, which defaults to 250
     * ms.
     */
    private val impressionLatch = ImpressionLatch(scope, fallbackGraceMs)
    /**
     * Holds the acquired cache entry so destroy can destroy its SDK ad. It stays null until a
     * cache hit.
     */
    private var wrapper: AdmobNativeAd? = null

    override fun load(params: CloudXAdapterLoadParams) {
        /*
         * Cache key = ad_unit_id from serverExtras.
         * Cache layer: GooglePrefetchWorker.
         */
        val adUnitId = getAdUnitId(serverExtras)
        // Both a null and a whitespace-only ad unit id are rejected as invalid server extras.
        if (adUnitId.isNullOrBlank()) {
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS
                    .toCloudXError("Google Ads ad_unit_id is null or empty")
            )
            return
        }
        // The bid's adm must name the same ad unit as the server extras.
        if (adm != adUnitId) {
            logger.w("Native.load adm/serverExtras mismatch: adm=$adm ad_unit_id=$adUnitId")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS
                    .toCloudXError("Bid adm $adm does not match server ad_unit_id $adUnitId")
            )
            return
        }
        // With no worker registered in WorkerHolder, nothing can be served, so this reports
        // ADAPTER_NOT_INITIALIZED rather than no fill.
        val worker = WorkerHolder.get()
        if (worker == null) {
            logger.w("Native.load called but no GooglePrefetchWorker running")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_NOT_INITIALIZED
                    .toCloudXError("GooglePrefetchWorker not running")
            )
            return
        }
        // This check separates a unit the worker doesn't know about, reported as invalid extras,
        // from a known unit whose cache is empty, reported as ADAPTER_NO_FILL below.
        if (!worker.hasAdUnit(adUnitId)) {
            logger.w("Native.load unknown ad_unit_id=$adUnitId (not provisioned)")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS
                    .toCloudXError("ad_unit_id $adUnitId not provisioned for prefetch")
            )
            return
        }
        // The class argument asks the worker for a native entry. A null result is treated as a
        // cache miss.
        val ad = worker.acquireForLoad(adUnitId, AdmobNativeAd::class.java)
        if (ad == null) {
            logger.d("Native cache miss for $adUnitId")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_NO_FILL.toCloudXError("No cached fill for $adUnitId")
            )
            return
        }
        logger.d("Native cache HIT for $adUnitId")
        wrapper = ad
        // On the SDK impression, wait for ILRD and fall back to a plain impression if it never arrives.
        ad.onImpression = {
            impressionLatch.scheduleFallback {
                // This runs only if the latch lets the fallback fire within fallbackGraceMs. The
                // impression is then sent with Bundle.EMPTY instead of ILRD data.
                logger.w(
                    "ILRD onAdPaid did not fire within ${fallbackGraceMs}ms; emitting fallback impression. " +
                        "Verify ILRD is enabled on the AdMob account."
                )
                listener?.onAdImpression(Bundle.EMPTY)
            }
        }
        ad.onClick = {
            listener?.onAdClicked()
        }
        // The SDK callback goes through the wrapper's hooks rather than calling the listener
        // directly, so reassigning ad.onImpression or ad.onClick changes what these events do.
        ad.ad.adEventCallback = object : NativeAdEventCallback {
            override fun onAdImpression() {
                ad.onImpression?.invoke()
            }

            override fun onAdClicked() {
                ad.onClick?.invoke()
            }

            override fun onAdPaid(adValue: AdValue) {
                onNativePaid(adValue)
            }
        }
        // The listener receives a new AdmobCloudXNativeAd built around the SDK ad, not the cache
        // wrapper.
        listener?.onNativeAdLoaded(AdmobCloudXNativeAd(ad.ad, logger))
    }

    override fun destroy() {
        // The latch is cancelled before the scope, so a pending fallback does not fire during
        // teardown, and the SDK ad is destroyed before the wrapper reference is dropped.
        impressionLatch.cancel()
        scope.cancel()
        wrapper?.ad?.destroy()
        wrapper = null
        listener = null
    }

    /**
     * Emits the ILRD impression if the paid event wins the latch before the
     * fallback does.
     */
    internal fun onNativePaid(adValue: AdValue) {
        // The ILRD impression, built from adValue and adm, is emitted only when win() returns
        // true. The cancel then stops the pending fallback from also firing.
        if (impressionLatch.win()) {
            impressionLatch.cancel()
            listener?.onAdImpression(adValue.toIlrdBundle(adm))
        }
    }
}
