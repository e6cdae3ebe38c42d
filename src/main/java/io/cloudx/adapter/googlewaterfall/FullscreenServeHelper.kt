package io.cloudx.adapter.googlewaterfall

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import io.cloudx.adapter.googlecommon.ImpressionLatch
import io.cloudx.adapter.googlecommon.PreloaderRegistry
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.toCloudXError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Lifecycle helper shared by the fullscreen adapters.
 *
 * Single-impression invariant: the fallback timer and the streaming
 * `onAdPaid(value)` callback race via [ImpressionLatch]. Whichever fires first
 * wins; the loser is a no-op.
 */
internal class FullscreenServeHelper<T : Any>(
    private val adm: String,
    private val serverExtras: Bundle,
    private val logger: CloudXLogger,
    private val pollAd: (adUnitId: String) -> Any?,
    private val emit: FullscreenEmit,
    private val fallbackGraceMs: Long = 250L,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    /**
     * Once polled, the ad is reused by pollForShow until releaseSpentAd or destroy clears it.
     */
    var ad: T? = null
        private set
    private var adUnitId: String? = null

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the whole scope.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    private val impressionLatch = ImpressionLatch(scope, fallbackGraceMs)

    /**
     * Before a successful load, adUnitId is null and this returns false unless a test injected an
     * ad.
     */
    fun isAdReady(): Boolean = ad != null || (adUnitId?.let { PreloaderHolder.get()?.isAdAvailable(it) } == true)

    /**
     * Validate [adm] (the publisher's `ad_unit_id`) against [serverExtras], then
     * check that the [PreloaderRegistry] holds a ready ad before signalling load.
     * Emits [FullscreenEmit.onLoaded] on success, [FullscreenEmit.onError] on bad
     * server extras / unknown ad-unit / not-running / empty-buffer.
     */
    fun load() {
        val serverAdUnitId = getAdUnitId(serverExtras)
        if (serverAdUnitId.isNullOrBlank()) {
            emit.onError(CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError("Google Ads ad_unit_id is null or empty"))
            return
        }
        // An exact string match is required. A mismatch is reported as invalid server extras, not
        // as no fill.
        if (adm != serverAdUnitId) {
            logger.w("Fullscreen.load adm/serverExtras mismatch: adm=$adm ad_unit_id=$serverAdUnitId")
            emit.onError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError(
                    "Bid adm $adm does not match server ad_unit_id $serverAdUnitId",
                )
            )
            return
        }
        val registry = PreloaderHolder.get() ?: run {
            logger.w("Fullscreen.load called but no PreloaderRegistry running")
            emit.onError(CloudXErrorCode.ADAPTER_NOT_INITIALIZED.toCloudXError("PreloaderRegistry not running"))
            return
        }
        if (!registry.hasAdUnit(serverAdUnitId)) {
            logger.w("Fullscreen.load unknown ad_unit_id=$serverAdUnitId (not provisioned)")
            emit.onError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError(
                    "ad_unit_id $serverAdUnitId not provisioned for preloading",
                )
            )
            return
        }
        if (!registry.isAdAvailable(serverAdUnitId)) {
            logger.d("Fullscreen preload buffer empty for $serverAdUnitId")
            emit.onError(
                CloudXErrorCode.ADAPTER_NO_FILL.toCloudXError("No preloaded ad for $serverAdUnitId")
            )
            return
        }
        logger.d("Fullscreen preloaded ad available for $serverAdUnitId")
        // This is set only after every check passes, so show can poll only a unit that was
        // verified.
        adUnitId = serverAdUnitId
        emit.onLoaded()
    }

    fun pollForShow(): T? {
        ad?.let { return it }
        val key = adUnitId ?: return null
        // A null result is still stored, so ad stays null and the next call polls again.
        val fresh = pollAd(key) as? T
        if (fresh == null) logger.w("Fullscreen poll returned no ad for $key")
        ad = fresh
        return fresh
    }

    /**
     * Drop the spent-ad slot after `onAdDismissedFullScreenContent` /
     * `onAdFailedToShowFullScreenContent`. AdMob ads are single-use, so the
     * next show needs a freshly polled ad.
     *
     * The pending fallback impression is cancelled only when [cancelFallback]
     * is true.
     */
    fun releaseSpentAd(cancelFallback: Boolean) {
        if (cancelFallback) {
            impressionLatch.cancel()
        }
        ad = null
        // Forces isAdReady()=false until the next load() lands.
        adUnitId = null
    }

    /**
     * Called from each show's `onAdImpression` ride-along. Starts the fallback
     * timer that emits an impression if `onAdPaid(value)` doesn't fire within
     * the grace window — first one in wins via [ImpressionLatch].
     */
    fun scheduleFallbackImpression() {
        impressionLatch.scheduleFallback {
            logger.w("ILRD onAdPaid did not fire within ${fallbackGraceMs}ms; emitting fallback impression. Verify ILRD is enabled on the AdMob account.")
            emit.onImpression(Bundle.EMPTY)
        }
    }

    /**
     * `onAdPaid(value)` (ILRD) won the latch — emit streaming impression and
     * cancel the fallback timer.
     */
    fun onImpressionPaid(adValue: AdValue) {
        // A second paid event, or one that arrives after the fallback fired, is ignored.
        if (!impressionLatch.win()) return
        // Stops the pending fallback timer so the impression is not emitted twice.
        impressionLatch.cancel()
        // adm is used because load proved it equals the ad unit id, and adUnitId may already be
        // cleared after dismissal.
        emit.onImpression(adValue.toIlrdBundle(adUnitId = adm))
    }

    /**
     * Test-only seam: inject a pre-built [T] and skip the registry-warmup logic in [load].
     */
    @VisibleForTesting
    internal fun setAdForTest(value: T) {
        ad = value
        adUnitId = adm
    }

    fun destroy() {
        impressionLatch.cancel()
        ad = null
        adUnitId = null
        // The latch is cancelled before the scope it was built with, and the helper is not reused
        // afterwards.
        scope.cancel()
    }

}
