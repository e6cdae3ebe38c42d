/*
 * Wraps a Tappx banner so the mediation core can load it and receive a view. load creates a
 * TappxBanner from the app key, maps the requested BannerSize onto a Tappx size and starts a
 * request built from the load params. The nested Listener turns Tappx callbacks into core events.
 * On success it publishes the banner as view and calls loadListener. On failure it passes
 * loadListener a RequestFailed, and clicks go to showListener. Any listener that is still null
 * when a callback arrives is skipped, so listeners need to be set before load. destroy releases
 * the Tappx banner.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.buildAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.category
import com.drabenex.xmediator.mediation.tappx.utils.lastUuidSegment
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.TappxBannerListener
import java.util.UUID

internal class TappxBannerAdapter(
    private val loadParams: TappxLoadParams,
    private val bannerSize: BannerSize,
    private val context: Context,
) : BannerAdapter {

    /**
     * Stays null until onBannerLoaded stores the loaded banner here.
     */
    override var view: View? = null
    override var networkImpressionAware = false
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Holds the Tappx banner from the latest load. destroy releases it and sets it back to null,
     * so a second destroy does nothing.
     */
    private var banner: TappxBanner? = null

    /**
     * Differs for each instance, so log lines from several banners can be told apart, e.g. "Banner
     * |<segment>| load".
     */
    private val logPrefix: String = "Banner |${lastUuidSegment(UUID.randomUUID())}|"
    private val listener = Listener(adapter = this)

    override fun destroy() {
        XMediatorLogger.info(Category.category) { "$logPrefix destroy" }
        banner?.destroy()
        banner = null
    }

    override fun load() {
        XMediatorLogger.info(Category.category) { "$logPrefix load" }

        loadParams.let {
            banner = TappxBanner(context, it.appKey).also { banner ->
                banner.setListener(listener)
                // Phone, Tablet and Mrec map to 320x50, 728x90 and 300x250. Any other BannerSize
                // falls back to 320x50.
                banner.setAdSize(
                    when (bannerSize) {
                        BannerSize.Phone -> TappxBanner.AdSize.BANNER_320x50
                        BannerSize.Tablet -> TappxBanner.AdSize.BANNER_728x90
                        BannerSize.Mrec -> TappxBanner.AdSize.BANNER_300x250
                        else -> TappxBanner.AdSize.BANNER_320x50
                    },
                )
                banner.loadAd(it.buildAdRequest(context))
            }
        }
    }

    private class Listener(private val adapter: TappxBannerAdapter) : TappxBannerListener {

        override fun onBannerClicked(banner: TappxBanner) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onBannerClicked" }
            adapter.showListener?.onClicked()
        }

        override fun onBannerCollapsed(banner: TappxBanner) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onBannerCollapsed" }
        }

        override fun onBannerExpanded(banner: TappxBanner) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onBannerExpanded" }
        }

        override fun onBannerLoadFailed(banner: TappxBanner, error: TappxAdError) {

            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onBannerLoadFailed: $error" }
            // The Tappx error's ordinal becomes the adapter code and its name becomes the message.
            adapter.loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.ordinal,
                    errorMessage = error.name,
                ),
            )
        }

        override fun onBannerLoaded(banner: TappxBanner) {
            // Auto refresh is turned off before the view is published, so the banner does not
            // fetch further ads on its own.
            banner.setEnableAutoRefresh(false)
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onBannerLoaded" }
            // The view is set before onLoaded so the core finds it in place when notified.
            adapter.view = banner
            adapter.loadListener?.onLoaded()
        }
    }
}
