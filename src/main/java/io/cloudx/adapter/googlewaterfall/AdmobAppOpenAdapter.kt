/*
 * Adapts a Google app-open ad to the CloudX app-open adapter contract. Loading, readiness and the
 * choice of ad to show are delegated to a FullscreenServeHelper. The helper is given a lambda that
 * takes preloaded ads from the shared registry, and it reports load events back through this
 * class's FullscreenEmit methods. At show time, SDK callbacks are bound to the ad. They forward
 * display, click, hide and error events to the listener, and they pass impression and paid events
 * to the helper. Dismissal, failed show and destroy each release the spent ad.
 */
package io.cloudx.adapter.googlewaterfall

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import io.cloudx.adapter.googlecommon.PreloaderRegistry
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
import io.cloudx.sdk.toCloudXError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AdmobAppOpenAdapter(
	private val adm: String,
	private val serverExtras: Bundle,
	private var listener: CloudXAppOpenAdapterListener?,
	private val logger: CloudXLogger,
	fallbackGraceMs: Long = 250L,
	dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CloudXAppOpenAdapter(), FullscreenEmit {

	/**
	 * The helper receives this adapter as its emit target. Anything it emits reaches the listener
	 * only until destroy() nulls the listener.
	 */
	private val helper = FullscreenServeHelper<AppOpenAd>(
		adm = adm,
		serverExtras = serverExtras,
		logger = logger,
		// Takes a preloaded app-open ad for this key, if the registry holds one.
		pollAd = { preloadKey ->
			val registry: PreloaderRegistry? = PreloaderHolder.get()
			registry?.pollForShow(preloadKey) as? AppOpenAd
		},
		emit = this,
		fallbackGraceMs = fallbackGraceMs,
		dispatcher = dispatcher,
	)

	override fun isAdReady(): Boolean = helper.isAdReady()

	override fun load(params: CloudXAdapterLoadParams) {
		helper.load()
	}

	override fun show(params: CloudXAdapterShowParams) {
		val ad = helper.pollForShow()
		// No ad is available from the helper, so the listener gets ADAPTER_AD_NOT_READY and
		// nothing is shown.
		if (ad == null) {
			listener?.onAdError(
				CloudXErrorCode.ADAPTER_AD_NOT_READY.toCloudXError("AppOpen not ready")
			)
			return
		}
		// Bind callbacks at show time.
		ad.adEventCallback = object : AppOpenAdEventCallback {

			override fun onAdShowedFullScreenContent() = onDisplayed()

			override fun onAdDismissedFullScreenContent() {
				onHidden()
				// Passing false keeps any scheduled fallback impression alive after dismissal,
				// unlike destroy(), which uses the default of true.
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

			override fun onAdImpression() {
				// The helper handles impression reporting; this callback only schedules its
				// fallback impression path.
				helper.scheduleFallbackImpression()
			}

			override fun onAdPaid(adValue: AdValue) {
				helper.onImpressionPaid(adValue)
			}

			override fun onAdClicked() = onClicked()
		}
		ad.show(params.activity)
	}

	/**
	 * The callback is detached through helper.ad before the helper releases the ad.
	 */
	private fun releaseSpentAd(cancelFallback: Boolean = true) {
		// Clear the full-screen callback so a spent AppOpenAd can't fire
		// onAdImpression/onAdError back into this adapter after destroy.
		helper.ad?.adEventCallback = null
		helper.releaseSpentAd(cancelFallback)
	}

	override fun destroy() {
		releaseSpentAd()
		helper.destroy()
		// Cleared last so that any emit after release falls through the safe calls as a no-op.
		listener = null
	}

	@VisibleForTesting
	internal fun setAdForTest(value: AppOpenAd) {
		helper.setAdForTest(value)
	}

	// region FullscreenEmit
	override fun onLoaded() {
		// Load success carries no extras, so an empty Bundle is sent.
		listener?.onAdLoaded(Bundle.EMPTY)
	}

	override fun onError(error: CloudXError) {
		listener?.onAdError(error)
	}

	override fun onDisplayed() {
		listener?.onAdDisplayed()
	}

	override fun onImpression(extras: Bundle?) {
		listener?.onAdImpression(extras)
	}

	override fun onClicked() {
		listener?.onAdClicked()
	}

	override fun onHidden() {
		listener?.onAdHidden()
	}
	// endregion
}
