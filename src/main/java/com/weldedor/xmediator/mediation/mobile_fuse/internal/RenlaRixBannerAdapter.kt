/*
 * Wraps one RenlaRix banner for the mediation core. load builds the SDK banner from the activity,
 * placement and size, publishes it as view, and fetches it with either a bidding token or a plain
 * request. Results arrive on the inner listener, which turns SDK callbacks into loadListener and
 * showListener calls. It reads those fields when each callback fires, so they must be set before
 * results come in. load also sets the SDK-wide test mode, which RenlaRixServerBidder reads when it
 * builds a token request.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.renlarix.sdk.AdError
import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.setAutorefreshEnabled
import com.renlarix.sdk.setMuted
import com.weldedor.xmediator.mediation.mobile_fuse.LoadParams
import java.lang.ref.WeakReference

/**
 * Banner adapter for RenlaRix. One instance loads at most one banner, and the banner object
 * doubles as the exposed view.
 */
internal class RenlaRixBannerAdapter(
    private val params: LoadParams,
    private val activityRef: WeakReference<Activity?>,
    private val size: BannerSize
) : BannerAdapter {

    /**
     * Null until load creates the banner, and null again after destroy; every use goes through a
     * safe call.
     */
    private var bannerAd: RenlaRixBannerAd? = null

    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * True because the impression is reported from onAdRendered through
     * showListener.onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * Detaches the SDK listener first, then drops the banner reference; view is left pointing at
     * the old banner.
     */
    override fun destroy() {
        XMediatorLogger.info(Category.renlaRix) { "Banner Adapter: Destroy" }
        bannerAd?.setListener(null)
        bannerAd = null
    }

    override fun load() {
        XMediatorLogger.info(Category.renlaRix) { "Banner Adapter: Load" }
        val activity = activityRef.get()
        // With no live activity, nothing is created, view stays null and only the failure is
        // reported.
        if (activity == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "MISSING_ACTIVITY"
                )
            )
            XMediatorLogger.error(Category.renlaRix) { "Banner Adapter: Load critical error - Trying to load a RenlaRix banner ad with a null context!" }
            return
        }
        val placementId = params.placementId
        // Any size other than Tablet or Mrec, Phone included, maps to 320x50.
        val adSize = when (size) {
            BannerSize.Tablet -> RenlaRixBannerAd.AdSize.BANNER_728x90
            BannerSize.Mrec -> RenlaRixBannerAd.AdSize.BANNER_300x250
            BannerSize.Phone -> RenlaRixBannerAd.AdSize.BANNER_320x50
            else -> RenlaRixBannerAd.AdSize.BANNER_320x50
        }

        // view becomes the banner itself at this point, before any ad has loaded. The test flag is
        // global SDK state, set on every load.
        bannerAd = RenlaRixBannerAd(activity, placementId, adSize)
            .apply { view = this }
            .apply { RenlaRixSettings.setTestMode(params.isTest) }
        // The listener is attached before either load call so no result is missed. Autorefresh is
        // turned off so the banner does not fetch new ads on its own.
        bannerAd?.apply {
            setListener(BannerListener())
            setAutorefreshEnabled(false)
            setMuted(true)
        }
        val signalData = params.signalData
        // A present signalData selects the bidding-token load; otherwise a plain loadAd request is
        // made.
        if (signalData != null) {
            bannerAd?.loadAdFromBiddingToken(signalData)
        } else {
            bannerAd?.loadAd()
        }
    }

    /**
     * As an inner class it reaches the adapter's current bannerAd and listener fields.
     */
    private inner class BannerListener : RenlaRixBannerAd.Listener {
        override fun onAdLoaded() {
            // Can be null and is passed on as a null creativeId.
            val bidId = bannerAd?.winningBidInfo?.creativeId
            val winningBidInfo = bannerAd?.winningBidInfo
            // A loaded ad without winning bid info is reported as a load failure named
            // MISSING_ECPM, not as a success.
            if (winningBidInfo == null) {
                XMediatorLogger.error(Category.renlaRix) { "Banner Adapter: Winning bid info is missing, unlikely state, it should be provided for winning bids." }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        errorName = "MISSING_ECPM"
                    )
                )
                return
            }
            val reportedECPM = winningBidInfo.cpmPrice
            XMediatorLogger.info(Category.renlaRix) { "Banner Adapter: Ad Loaded $bidId, price $reportedECPM" }
            // The bid price is forwarded only inside extras, under the key reported_ecpm.
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = bidId,
                    extras = mapOf("reported_ecpm" to reportedECPM)
                )
            )
        }

        override fun onAdCollapsed() {
            XMediatorLogger.info(Category.renlaRix) { "Banner Adapter: Ad collapsed" }
        }

        /**
         * Each error goes to both listeners, whether it happened while loading or after the ad was
         * shown.
         */
        override fun onAdError(adError: AdError) {
            XMediatorLogger.error(Category.renlaRix) { "Banner Adapter: Ad error: ${adError.errorMessage}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = adError.errorCode,
                    errorMessage = adError.errorMessage
                )
            )
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = adError.errorCode
                )
            )
        }

        override fun onAdExpanded() {
            XMediatorLogger.info(Category.renlaRix) { "Banner Adapter: Ad expanded" }
        }

        override fun onAdClicked() {
            XMediatorLogger.info(Category.renlaRix) { "Banner Adapter: Ad clicked" }
            showListener?.onClicked()
        }

        /**
         * No fill is reported with a fixed name and no SDK error code.
         */
        override fun onAdNotFilled() {
            XMediatorLogger.info(Category.renlaRix) { "Banner Adapter: Ad not filled" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "AD_NOT_FILLED"
                )
            )
        }

        /**
         * Expiry is only logged; neither listener is told.
         */
        override fun onAdExpired() {
            XMediatorLogger.warning(Category.renlaRix) { "Banner Adapter: Ad expired" }
        }

        override fun onAdRendered() {
            XMediatorLogger.info(Category.renlaRix) { "Banner Adapter: Ad shown" }
            showListener?.onNetworkImpression()
        }
    }
}
