/*
 * Adapts an AppLovin banner view to the mediator's BannerAdapter interface. load() maps the
 * requested BannerSize to an AppLovin size, builds a fresh AppLovinAdView with the listeners
 * attached and starts the request. It exposes that view through `view` before any result arrives.
 * The two nested listeners hold the adapter and forward AppLovin callbacks: load results go to
 * loadListener, and fullscreen open, close and display failures go to showListener. Listeners are
 * read only when a callback fires, so they can be set or replaced after load().
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Application
import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppLovinBannerAdapter(
    private val zoneParams: AppLovinLoadParams,
    private val bannerSize: BannerSize,
    private val application: Application,
) : BannerAdapter {
    /**
     * These listener properties are read at callback time through safe calls, so while one is null
     * its events are silently dropped.
     */
    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null

    override var networkImpressionAware: Boolean = false

    /**
     * Holds the view built by the latest load() so destroy() can release it; before any load it is
     * null and destroy() only logs.
     */
    private var adView: AppLovinAdView? = null

    /**
     * Created once per adapter and reused by every view that load() builds.
     */
    private val adLoadListener = AppLovinBannerLoadListener(this)
    private val adViewEventListener = AppLovinBannerEventListener(this)
    private val adClickListener = AppLovinClickListener(this)

    override fun destroy() {
        XMediatorLogger.debug(Category.appLovin) { "Banner destroy, zoneId: ${zoneParams.zoneId}" }
        adView?.destroy()
    }

    override fun load() {
        XMediatorLogger.debug(Category.appLovin) { "Banner load, zoneId: ${zoneParams.zoneId}" }

        // Phone gives BANNER, Tablet gives LEADER and Mrec gives MREC; any other BannerSize falls
        // back to BANNER.
        val adSize = when (bannerSize) {
            BannerSize.Phone -> AppLovinAdSize.BANNER
            BannerSize.Tablet -> AppLovinAdSize.LEADER
            BannerSize.Mrec -> AppLovinAdSize.MREC
            else -> AppLovinAdSize.BANNER
        }
        adView = AppLovinAdView(adSize, zoneParams.zoneId, application).apply {
            // A generated id gives the view an id that does not clash with other views in the
            // hierarchy.
            id = View.generateViewId()
            setAdLoadListener(adLoadListener)
            setAdViewEventListener(adViewEventListener)
            setAdClickListener(adClickListener)
            // Listeners are attached before loadNextAd so they are already in place when the load
            // result comes back.
            loadNextAd()
        }
        // The view is published before the load completes, so callers get it even if the load
        // later fails.
        view = adView
    }

    class AppLovinBannerLoadListener(private val adapter: AppLovinBannerAdapter) : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Banner loaded, zoneId: ${adapter.zoneParams.zoneId}, ad: $ad" }
            // No network details are passed on; the load info is built with its defaults.
            adapter.loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun failedToReceiveAd(adLoadErrorCode: Int) {
            XMediatorLogger.debug(Category.appLovin) {
                "Banner failed to load, zoneId: ${adapter.zoneParams.zoneId}, error code: $adLoadErrorCode"
            }
            // AppLovin's integer error code is carried into RequestFailed unchanged.
            adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adLoadErrorCode))
        }
    }

    class AppLovinBannerEventListener(private val adapter: AppLovinBannerAdapter) : AppLovinAdViewEventListener {
        override fun adOpenedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(Category.appLovin) { "Banner opened fullscreen, zoneId: ${adapter.zoneParams.zoneId}, ad: $ad" }
            adapter.showListener?.onShowed()
        }

        override fun adLeftApplication(ad: AppLovinAd, adView: AppLovinAdView) {
            // Only logged; leaving the app raises no listener event.
            XMediatorLogger.debug(Category.appLovin) { "Banner left application, zoneId: ${adapter.zoneParams.zoneId}, ad: $ad" }
        }

        override fun adClosedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(Category.appLovin) { "Banner closed fullscreen, zoneId: ${adapter.zoneParams.zoneId}, ad: $ad" }
            adapter.showListener?.onDismissed()
        }

        override fun adFailedToDisplay(ad: AppLovinAd, adView: AppLovinAdView, code: AppLovinAdViewDisplayErrorCode) {
            // The AppLovin display error code is not put into ShowFailed; it appears only in the
            // warning log below.
            adapter.showListener?.onFailedToShow(
                AdapterShowError.ShowFailed()
            )
            XMediatorLogger.warning(Category.appLovin) { code.toString() }
        }
    }
}
