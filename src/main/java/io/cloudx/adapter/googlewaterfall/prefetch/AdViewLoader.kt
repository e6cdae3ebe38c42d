/*
 * Loads one banner into a caller-supplied AdView and reports success or failure through
 * AdLoadCallbacks. A loaded BannerAd is wrapped in an AdmobBannerAd, which receives the banner's
 * click, impression, paid and full-screen events. The active flag gates only load results: destroy
 * and detachForServe both clear it, but only destroy tears down the AdView.
 */
package io.cloudx.adapter.googlewaterfall.prefetch

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import io.cloudx.adapter.googlecommon.AdLoadCallbacks
import io.cloudx.adapter.googlecommon.WaterfallAdLoader
import io.cloudx.sdk.CloudXLogger

class AdViewLoader(
    private val adView: AdView,
    private val adUnitId: String,
    private val adSize: AdSize,
    private val logger: CloudXLogger,
) : WaterfallAdLoader<AdmobBannerAd> {

    /**
     * Volatile so that clearing the flag on one thread is seen by a load callback running on
     * another.
     */
    @Volatile private var active: Boolean = true
    private var held: AdmobBannerAd? = null

    override fun load(callbacks: AdLoadCallbacks<AdmobBannerAd>) {
        val request = BannerAdRequest.Builder(adUnitId, adSize)
            .setRequestAgent("cloudx")
            .build()
        adView.loadAd(request, object : AdLoadCallback<BannerAd> {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // Ignores results that arrive after destroy or detachForServe.
                if (!active) return
                callbacks.onFailed(
                    this@AdViewLoader,
                    error.code.toLoadErrorKind(),
                    AdapterResponseReader.extract(error.responseInfo),
                )
            }

            override fun onAdLoaded(ad: BannerAd) {
                if (!active) return
                val wrapper = AdmobBannerAd(adView, ad)
                held = wrapper
                // These forwards do not check active, so events keep reaching the wrapper's
                // handlers after detachForServe; any handler left unset is skipped.
                ad.adEventCallback = object : BannerAdEventCallback {
                    override fun onAdClicked() { wrapper.onClick?.invoke() }
                    override fun onAdDismissedFullScreenContent() { wrapper.onCollapse?.invoke() }
                    override fun onAdImpression() { wrapper.onImpression?.invoke() }
                    override fun onAdPaid(value: AdValue) { wrapper.onPaid?.invoke(value) }
                    override fun onAdShowedFullScreenContent() { wrapper.onExpand?.invoke() }
                }
                callbacks.onLoaded(
                    this@AdViewLoader,
                    wrapper,
                    AdapterResponseReader.extract(ad.responseInfo),
                )
            }
        })
    }

    override fun pause() {}
    override fun resume() {}

    override fun destroy() {
        active = false
        held = null
        // A failing AdView teardown is logged as a warning rather than thrown, so destroy still
        // finishes after its state is cleared.
        try {
            adView.destroy()
        } catch (e: Throwable) {
            logger.w("[$adUnitId] destroy failed: ${e.message}")
        }
    }

    /**
     * Stops reporting load results without destroying the AdView, because the served AdmobBannerAd
     * still holds that view.
     */
    override fun detachForServe() {
        active = false
    }
}
