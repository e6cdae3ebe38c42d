/*
 * Wraps an InMobi banner as a BannerAdapter. load builds a fresh banner from the placement id,
 * sizes it, attaches the event listener, exposes it as the view and requests an ad, using bid
 * response bytes when present. The listener reports back through the showListener and loadListener
 * fields set on this adapter. destroy releases the banner and clears the view.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Application
import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.ads.InMobiBanner

class InMobiBannerAdapter(
    application: Application,
    private val loadParams: InMobiLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    private val context: Context = application
    /**
     * One listener is created per adapter and attached to every banner that load creates.
     */
    private val bannerListener = InMobiBannerEventListener(this)

    private var banner: InMobiBanner? = null

    override var view: View? = null

    override var networkImpressionAware: Boolean = true

    override fun destroy() {
        XMediatorLogger.debug(loggerCategory) { "Destroying InMobi banner." }
        banner?.destroy()
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(loggerCategory) { "Create InMobi banner instance" }

        // Create a new banner instance
        val placementId = loadParams.placementId
        val banner = InMobiBanner(context, placementId)
        this.banner = banner

        // Set the size and listener
        banner.setBannerSize(bannerSize.width, bannerSize.height)
        banner.setListener(bannerListener)
        view = banner

        // A bid response string is sent as its UTF-8 bytes; without one, a plain load is issued.
        loadParams.bidResponse?.let {
            banner.load(it.toByteArray())
        } ?: run {
            banner.load()
        }
    }
}
