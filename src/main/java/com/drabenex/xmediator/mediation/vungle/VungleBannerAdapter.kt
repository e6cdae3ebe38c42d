/*
 * Loads and holds one Vungle banner for the mediation layer. load picks a context and a size,
 * creates a BannerAd wired to a VungleBannerListener, and stores it. The listener then fills view
 * and calls loadListener or showListener back through this adapter. destroy finishes the ad and
 * clears both the ad and the view.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize
import java.lang.ref.WeakReference

internal class VungleBannerAdapter(
    private val activityRef: WeakReference<Activity?>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
    private val bannerSize: BannerSize?,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * Set to true; the listener forwards the network's impression callback to
     * showListener.onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * VungleBannerListener reads this on load to get the view and creativeId; it is null before
     * load and after destroy.
     */
    internal var bannerAd: BannerAd? = null
    private val bannerListener = VungleBannerListener(this)

    override fun destroy() {
        bannerAd?.finishAd()
        // The listener is detached after finishing the ad, so callbacks from the old ad no longer
        // reach this adapter's listeners.
        bannerAd?.adListener = null
        bannerAd = null
        view = null
    }

    override fun load() {
        // With useAppContextForBanner set, the Application is used; otherwise the Activity is
        // used, or the Application if the weak reference has been cleared.
        val context: ContextWrapper = if (loadParams.useAppContextForBanner) {
            XMediatorLogger.debug(loggerCategory) { VungleMessages.ApplicationBanner }
            application
        } else {
            activityRef.get() ?: application
        }
        val placementId = loadParams.placementId
        // A null size or any other size falls back to BANNER; for example, Tablet maps to
        // BANNER_LEADERBOARD and Mrec maps to VUNGLE_MREC.
        val adSize = when (bannerSize) {
            BannerSize.Phone -> BannerAdSize.BANNER
            BannerSize.Tablet -> BannerAdSize.BANNER_LEADERBOARD
            BannerSize.Mrec -> BannerAdSize.VUNGLE_MREC
            else -> BannerAdSize.BANNER
        }
        BannerAd(context, placementId, adSize).apply {
            adListener = bannerListener
            load(loadParams.adMarkup)
        }.also {
            bannerAd = it
        }
    }
}
