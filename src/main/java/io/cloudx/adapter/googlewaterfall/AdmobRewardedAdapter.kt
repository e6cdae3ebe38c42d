/*
 * Adapts a preloaded Google rewarded ad to the CloudX rewarded-adapter contract. Readiness, load
 * checks and ad polling are handed to FullscreenServeHelper, which gets this adapter as its
 * FullscreenEmit sink. Its results come back through onLoaded, onError and onImpression and are
 * passed on to the listener. A successful load only records the ad unit; show then polls the
 * actual ad, wires its event callback and presents it. After dismissal or a failed show the spent
 * ad is released, so another show needs a fresh load.
 */
package io.cloudx.adapter.googlewaterfall

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener
import io.cloudx.sdk.toCloudXError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class AdmobRewardedAdapter(
    private val adm: String,
    private val serverExtras: Bundle,
    private val reward: CloudXReward,
    private var listener: CloudXRewardedAdapterListener?,
    private val logger: CloudXLogger,
    fallbackGraceMs: Long = 250L,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CloudXRewardedAdapter(), FullscreenEmit {

    /**
     * The registry result is cast with as?, so a missing registry or an ad of another type yields
     * null, and show then reports ADAPTER_AD_NOT_READY.
     */
    private val helper: FullscreenServeHelper<RewardedAd> = FullscreenServeHelper(
        adm = adm,
        serverExtras = serverExtras,
        logger = logger,
        pollAd = { adUnitId -> PreloaderHolder.get()?.pollForShow(adUnitId) as? RewardedAd },
        emit = this,
        fallbackGraceMs = fallbackGraceMs,
        dispatcher = dispatcher,
    )

    override fun isAdReady() = helper.isAdReady()

    override fun load(params: CloudXAdapterLoadParams) = helper.load()

    override fun show(params: CloudXAdapterShowParams) {
        // Reuses an ad already held; otherwise it polls by the ad unit recorded at load, so before
        // a successful load this is null.
        val ad = helper.pollForShow() ?: run {
            listener?.onAdError(CloudXErrorCode.ADAPTER_AD_NOT_READY.toCloudXError("Rewarded not ready"))
            return
        }
        ad.adEventCallback = object : RewardedAdEventCallback {
            override fun onAdClicked() = this@AdmobRewardedAdapter.onClicked()
            override fun onAdDismissedFullScreenContent() {
                this@AdmobRewardedAdapter.onHidden()
                // The fallback timer is left running, so an impression scheduled by onAdImpression
                // can still be emitted after the ad is hidden.
                releaseSpentAd(cancelFallback = false)
            }

            override fun onAdFailedToShowFullScreenContent(err: FullScreenContentError) {
                this@AdmobRewardedAdapter.onError(
                    CloudXErrorCode.ADAPTER_INTERNAL_ERROR.toCloudXError(
                        "show failed: ${err.message}",
                    )
                )
                releaseSpentAd(cancelFallback = false)
            }

            // Starts the fallback timer; a paid event may still win the impression latch.
            override fun onAdImpression() = helper.scheduleFallbackImpression()
            override fun onAdPaid(value: AdValue) = helper.onImpressionPaid(value)
            override fun onAdShowedFullScreenContent() = this@AdmobRewardedAdapter.onDisplayed()
        }
        // The listener receives the reward given to the constructor, not a value read from the ad.
        ad.show(params.activity) { listener?.onUserRewarded(reward) }
    }

    override fun destroy() {
        // Runs before helper.destroy while helper.ad is still set, so the callback is detached and
        // any pending fallback impression is cancelled.
        releaseSpentAd(cancelFallback = true)
        helper.destroy()
        // With no listener, every forwarding method below does nothing, so events arriving after
        // destroy reach nobody.
        listener = null
    }

    override fun onLoaded() {
        listener?.onAdLoaded(Bundle.EMPTY)
    }

    override fun onDisplayed() {
        listener?.onAdDisplayed()
    }

    override fun onHidden() {
        listener?.onAdHidden()
    }

    override fun onClicked() {
        listener?.onAdClicked()
    }

    override fun onError(error: CloudXError) {
        listener?.onAdError(error)
    }

    override fun onImpression(extras: Bundle?) {
        listener?.onAdImpression(extras)
    }

    /**
     * Null out [helper.ad] from its own event callback after dismiss/show-error so
     * the next [show] doesn't replay a spent one-shot.
     */
    private fun releaseSpentAd(cancelFallback: Boolean = true) {
        // Detach the callback first so a stray late event no longer reaches this adapter.
        helper.ad?.adEventCallback = null
        helper.releaseSpentAd(cancelFallback)
    }

    @VisibleForTesting
    internal fun setAdForTest(value: RewardedAd) = helper.setAdForTest(value)
}
