/*
 * Wraps an Amazon DTB banner bid response as a mediation BannerAdapter. load() builds a DTBAdView
 * with an inner listener, fetches the ad from the response's bid info and exposes the view at
 * once. The listener then relays SDK callbacks to whichever loadListener and showListener the host
 * has set when each callback arrives. load() must run before destroy() can affect anything, since
 * adView stays null until then.
 */
package com.drabenex.xmediator.mediation.aps.adapter.mediation

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.XMediatorApsMediationNetwork
import com.drabenex.xmediator.mediation.aps.utils.aps
import com.drabenex.xmediator.mediation.aps.utils.toExtras

internal class ApsBannerAdapter(
    contextWrapper: Context,
    private val adResponse: DTBAdResponse,
    extra: String?
) : BannerAdapter {
    private val context: Context = contextWrapper
    /**
     * Null until load(); each call to load() replaces it with a fresh DTBAdView, and destroy()
     * reads it.
     */
    private var adView: DTBAdView? = null
    /**
     * Computed once at construction from the response tagged as MRAID, with a null extra passed on
     * as an empty string; it is only used to label log lines.
     */
    @JvmField val extras = adResponse.toExtras(BidType.MRAID, extra ?: "").toString()

    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * True tells the host that impressions come from the network; BannerListener.onImpressionFired
     * is what delivers them through showListener.
     */
    override var networkImpressionAware: Boolean = true

    override fun destroy() {
        // The view is destroyed only when the network-wide flag is on and adView is a WebView
        // instance; otherwise only the log line runs, and adView and view keep their references.
        if (XMediatorApsMediationNetwork.bannerDestroyEnabled) (adView as? WebView)?.destroy()
        XMediatorLogger.debug(Category.aps) { "Banner destroy. Extras: $extras" }
    }

    override fun load() {
        XMediatorLogger.debug(Category.aps) { "Banner load. Extras: $extras" }
        val listener = BannerListener()
        // A new listener is made for each load, and as an inner class it reads loadListener and
        // showListener at callback time, not at load time.
        adView = DTBAdView(context, listener)

        val loader = SDKUtilities.getBidInfo(adResponse)
        adView?.run {
            fetchAd(loader)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // Published right after the fetch starts and before onAdLoaded, so view is non-null while
        // the ad is still loading and even if it later fails.
        view = adView
    }

    inner class BannerListener : DTBAdBannerListener {
        override fun onAdLoaded(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Banner ad loaded. Extras: $extras" }
            loadListener?.onLoaded()
        }

        override fun onAdFailed(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Banner ad failed. Extras: $extras" }
            // The view argument is ignored; every SDK failure maps to the same RequestFailed
            // value.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(0))
        }

        override fun onAdClicked(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Banner ad clicked. Extras: $extras" }
            showListener?.onClicked()
        }

        override fun onAdLeftApplication(view: View?) {
            // Only logged; nothing is forwarded to the host listeners.
            XMediatorLogger.debug(Category.aps) { "Banner ad left application. Extras: $extras" }
        }

        override fun onAdOpen(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Banner ad open. Extras: $extras" }
            showListener?.onShowed()
        }

        override fun onAdClosed(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Banner ad closed. Extras: $extras" }
            showListener?.onDismissed()
        }

        override fun onImpressionFired(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Banner impression fired. Extras: $extras" }
            showListener?.onNetworkImpression()
        }
    }
}
