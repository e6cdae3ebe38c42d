/*
 * Loads a Mintegral banner and reports its events. load creates an MBBannerView on the weakly held
 * activity, publishes it as view, configures its size and ids, and requests an ad either from a
 * bid token or with a plain load. SDK callbacks arrive on adListener, which forwards load results,
 * impressions, clicks and full-screen opens to the caller's loadListener and showListener.
 * bannerView keeps the view for the creative id lookup and for release in destroy.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.utils.mintegral
import com.mbridge.msdk.out.BannerAdWithCodeListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import java.lang.ref.WeakReference

@Suppress("DEPRECATION")
internal class MintegralBannerAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityRef: WeakReference<Activity?>,
    private val size: BannerSize
): BannerAdapter {
    /**
     * This is assigned only at the end of load and stays null if the activity was already gone.
     */
    private var bannerView: MBBannerView? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * Impressions come from Mintegral's onLogImpression callback, which calls onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    override fun destroy() {
        XMediatorLogger.debug(Category.mintegral) { "Banner destroy called" }
        // This does nothing if load never created a view.
        bannerView?.release()
    }

    override fun load() {
        XMediatorLogger.debug(Category.mintegral) { "Banners load called" }

        // If the activity has been collected, load fails with MISSING_ACTIVITY and no view is
        // created.
        val activity = activityRef.get() ?: run {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "MISSING_ACTIVITY"))
            return
        }

        // The view is exposed through view immediately, before any ad has loaded.
        val adBannerView = MBBannerView(activity).also { view = it }

        // Mrec gets its own size arguments, while Phone, Tablet and every other size share one
        // set.
        val bannerSize = when (size) {
            BannerSize.Mrec -> {
                com.mbridge.msdk.out.BannerSize(
                    2,
                    0,
                    0
                )
            }
            BannerSize.Phone, BannerSize.Tablet -> {
                com.mbridge.msdk.out.BannerSize(
                    3,
                    0,
                    0
                )
            }
            else -> {
                com.mbridge.msdk.out.BannerSize(
                    3,
                    0,
                    0
                )
            }
        }

        adBannerView.init(bannerSize, loadParams.placementId, loadParams.unitId)
        adBannerView.setBannerAdListener(adListener)

        // A non-null bid token selects loadFromBid, and a null token falls back to a plain load.
        loadParams.bidToken.also { bidToken ->
            if (bidToken != null) {
                XMediatorLogger.debug(Category.mintegral) { "Banner load from bid" }
                adBannerView.loadFromBid(bidToken)
            } else {
                XMediatorLogger.debug(Category.mintegral) { "Banner load" }
                adBannerView.load()
            }
        }

        bannerView = adBannerView
    }

    private val adListener = object : BannerAdWithCodeListener() {
        override fun onLoadSuccessed(ids: MBridgeIds) {
            XMediatorLogger.info(Category.mintegral) { "Banner loaded: $ids" }
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = bannerView?.creativeIdWithUnitId,
                )
            )
        }

        override fun onLoadFailedWithCode(ids: MBridgeIds, reason: Int, errorMsg: String?) {
            XMediatorLogger.error(Category.mintegral) { "Banner failed to load: $ids, code: $reason, message: $errorMsg" }
            // Mintegral's numeric reason and message pass through as the error's code and message.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(reason, null, errorMsg))
        }

        override fun onLogImpression(ids: MBridgeIds) {
            XMediatorLogger.info(Category.mintegral) { "Banner impression: $ids" }
            showListener?.onNetworkImpression()
        }

        override fun onClick(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegral) { "Banner clicked: $ids" }
            showListener?.onClicked()
        }

        // Opening full screen from the banner is reported as onShowed, while closing full screen,
        // closing the banner and leaving the app are only logged.
        override fun showFullScreen(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegral) { "Banner show full screen: $ids" }
            showListener?.onShowed()
        }

        override fun closeFullScreen(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegral) { "Banner close full screen: $ids" }
        }

        override fun onCloseBanner(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegral) { "Banner closed: $ids" }
        }

        override fun onLeaveApp(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegral) { "Banner leave app: $ids" }
        }
    }
}
