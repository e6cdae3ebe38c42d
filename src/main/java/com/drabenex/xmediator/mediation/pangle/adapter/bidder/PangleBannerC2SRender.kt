package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

/**
 * Shows a Pangle banner that already won a bid, and reports the win on load.
 */
internal class PangleBannerC2SRender(private val ad: PAGBannerAd) : BannerAdapter {

    val adType = "Banner"

    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false

    override fun load() {
        // Reports the win with the price the bid used, as the fullscreen renders do.
        ad.win(ad.mediaExtraInfo["price"] as? Double)
        ad.setAdInteractionListener(PangleBannerInteractionListener(this))
        view = ad.bannerView
        loadListener?.onLoaded()
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "PANGLE_BANNER_C2S: Destroy" }
        ad.setAdInteractionListener(null)
        ad.destroy()
        view = null
    }
}
