/*
 * Wraps a Pangle banner behind the mediation BannerAdapter contract. load() requests a banner of
 * the configured size, and the load callback either publishes the banner view and reports success,
 * or reports a RequestFailed error. Clicks and dismissals on the loaded banner go to showListener,
 * while show events are only logged. destroy() releases the stored banner and clears view.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleBannerAdapter(
    private val loadParams: PangleLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    /**
     * Both listeners are set by the caller, and every callback reaches them through a null-safe
     * call, so an event is simply dropped while a listener is unset.
     */
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * Fixed at false in this adapter; nothing here changes it.
     */
    override var networkImpressionAware: Boolean = false

    /**
     * Kept only so destroy() can release the banner; it is assigned together with view on a
     * successful load.
     */
    private var pagBannerAd: PAGBannerAd? = null

    override fun destroy() {
        XMediatorLogger.debug(loggerCategory) { "Banner destroy" }
        // Before any successful load this is null, and destroy() only clears view.
        pagBannerAd?.destroy()
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(loggerCategory) { "Banner load" }

        // The size is passed through unchanged, so a BannerSize of 320 by 50 becomes
        // PAGBannerSize(320, 50).
        PAGBannerAd.loadAd(
            loadParams.placementId,
            PAGBannerRequest(PAGBannerSize(bannerSize.width, bannerSize.height)),
            object : PAGBannerAdLoadListener {
                override fun onAdLoaded(ad: PAGBannerAd) {
                    XMediatorLogger.info(loggerCategory) { "Banner loaded" }

                    // The banner has no separate show step here, so its interaction listener is
                    // attached as soon as it loads; onAdShowed only logs and sends nothing to
                    // showListener.
                    ad.setAdInteractionListener(object : PAGBannerAdInteractionListener {
                        override fun onAdClicked() {
                            XMediatorLogger.debug(loggerCategory) { "Banner clicked" }
                            showListener?.onClicked()
                        }

                        override fun onAdDismissed() {
                            XMediatorLogger.debug(loggerCategory) { "Banner dismissed" }
                            showListener?.onDismissed()
                        }

                        override fun onAdShowed() {
                            XMediatorLogger.debug(loggerCategory) { "Banner showed" }
                        }
                    })
                    // view and pagBannerAd are assigned before onLoaded, so the load listener can
                    // read view as soon as it is notified.
                    view = ad.bannerView
                    pagBannerAd = ad
                    loadListener?.onLoaded()
                }

                // errorMessage may be null and is passed unchanged into RequestFailed together
                // with the Pangle error code.
                override fun onError(errorCode: Int, errorMessage: String?) {
                    XMediatorLogger.warning(loggerCategory) {
                        "Banner failed to load: code $errorCode, message $errorMessage"
                    }
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            adapterCode = errorCode,
                            errorMessage = errorMessage
                        )
                    )
                }
            }
        )
    }
}
