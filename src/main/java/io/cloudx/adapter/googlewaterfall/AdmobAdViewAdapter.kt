package io.cloudx.adapter.googlewaterfall

import android.os.Bundle
import android.view.ViewGroup
import io.cloudx.adapter.googlecommon.GooglePrefetchWorker
import io.cloudx.adapter.googlecommon.ImpressionLatch
import io.cloudx.adapter.googlewaterfall.prefetch.AdmobBannerAd
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.toCloudXError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/// Banner ad view adapter. Serves only ads already prefetched by the running
/// [GooglePrefetchWorker]; on a cache miss it reports `ADAPTER_NO_FILL`
/// rather than fetching inline.
class AdmobAdViewAdapter(
  private val adm: String,
  private val serverExtras: Bundle,
  private var listener: CloudXAdViewAdapterListener?,
  private val logger: CloudXLogger,
  dispatcher: CoroutineDispatcher = Dispatchers.Main,
  private val fallbackGraceMs: Long = 250L
) : CloudXAdViewAdapter() {

  private var wrapper: AdmobBannerAd? = null

  private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())
  /**
   * The latch runs on this adapter's scope, so cancelling the scope in destroy also stops any
   * pending fallback.
   */
  private val impressionLatch = ImpressionLatch(scope, fallbackGraceMs)

  private fun installServeCallbacks(w: AdmobBannerAd) {
    // listener is nulled in destroy, so late callbacks become no-ops.
    w.onClick = { listener?.onAdClicked() }
    w.onExpand = { listener?.onAdExpanded() }
    w.onCollapse = { listener?.onAdCollapsed() }
    // The GMA impression only schedules a fallback impression;
    // the paid (ILRD) callback is the preferred impression source.
    w.onImpression = {
      impressionLatch.scheduleFallback {
        // Reached only if onPaid has not won the latch within fallbackGraceMs, which defaults to
        // 250 ms.
        logger.w(
          "ILRD onAdPaid did not fire within ${fallbackGraceMs}ms; emitting fallback impression. " +
            "Verify ILRD is enabled on the AdMob account."
        )
        listener?.onAdImpression(Bundle.EMPTY)
      }
    }
    w.onPaid = { value ->
      // Only cancel the fallback when this callback actually won the latch.
      if (impressionLatch.win()) {
        // Winner: cancel the fallback grace timer so it can't also fire,
        // then emit the impression with the captured value.
        impressionLatch.cancel()
        listener?.onAdImpression(value.toIlrdBundle(adm))
      }
    }
  }

  override fun load(params: CloudXAdapterLoadParams) {
    val key = getAdUnitId(serverExtras)
    // Checks run in a fixed order: extras, adm match, worker, provisioning, then cache. Each
    // failure reports exactly one error and returns. onAdLoaded fires only when every check
    // passes.
    if (key.isNullOrBlank()) {
      listener?.onAdError(
        CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS
          .toCloudXError("Google Ads ad_unit_id is null or empty")
      )
      return
    }
    // The bid's `adm` must equal `serverExtras.ad_unit_id`.
    if (adm != key) {
      logger.w("AdViewAdapter.load adm/serverExtras mismatch: adm=$adm serverExtras.ad_unit_id=$key")
      listener?.onAdError(
        CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS
          .toCloudXError("Bid adm $adm does not match server ad_unit_id $key")
      )
      return
    }
    val worker = WorkerHolder.get()
    if (worker == null) {
      logger.w("AdViewAdapter.load called but no GooglePrefetchWorker running")
      listener?.onAdError(
        CloudXErrorCode.ADAPTER_NOT_INITIALIZED
          .toCloudXError("GooglePrefetchWorker not running")
      )
      return
    }
    if (!worker.hasAdUnit(key)) {
      logger.w("AdViewAdapter.load unknown ad_unit_id=$key (not provisioned)")
      listener?.onAdError(
        CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS
          .toCloudXError("ad_unit_id $key not provisioned for prefetch")
      )
      return
    }
    // A null result covers both an empty cache and no ad of the banner type for this key.
    val cached = worker.acquireForLoad(key, AdmobBannerAd::class.java)
    if (cached == null) {
      logger.d("AdViewAdapter cache miss for $key")
      listener?.onAdError(
        CloudXErrorCode.ADAPTER_NO_FILL
          .toCloudXError("No cached fill for $key")
      )
      return
    }
    logger.d("AdViewAdapter cache HIT for $key")
    // Detach the cached view from any previous parent before handing it out.
    (cached.adView.parent as? ViewGroup)?.removeView(cached.adView)
    // The served wrapper is kept so destroy can detach its callbacks and destroy its view.
    wrapper = cached
    installServeCallbacks(cached)
    listener?.onAdLoaded(cached.adView, Bundle.EMPTY)
  }

  override fun destroy() {
    // Stop the fallback timer first, so no impression is emitted after destroy.
    impressionLatch.cancel()
    scope.cancel()
    wrapper?.also { w ->
      w.onImpression = null
      w.onClick = null
      w.onPaid = null
      w.onExpand = null
      w.onCollapse = null
      runCatching { (w.adView).destroy() }
    }
    wrapper = null
    listener = null
  }
}
