package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * One MAX banner (a MaxAdView) for an ad unit, in the MAX format of the slot's size (leaderboard,
 * medium rectangle, else banner), shown in an ad space that can change while it is on screen.
 * Auto-refresh stays off unless the config turns it on.
 */
class AppLovinAdSpaceUpdater(
    private val context: Context,
    @JvmField val adUnitId: String,
    @JvmField val logCategory: String,
    @JvmField var adSpace: String?,
    private val autoRefresh: Boolean,
    private val extraParams: Map<String, String>,
    private val size: BannerSize,
) {
    /** What a load of the banner ends with. */
    interface LoadCallback {
        fun onLoaded(ad: MaxAd)

        fun onLoadFailed(error: AdapterLoadError.RequestFailed)
    }

    @JvmField
    var adView: MaxAdView? = null

    @JvmField
    var view: View? = null

    @JvmField
    var networkImpressionAware: Boolean = true

    @JvmField
    var loadListener: LoadableListener? = null

    @JvmField
    var showListener: AdapterShowListener? = null

    @JvmField
    val expirationTracker = ExpirationHolder()

    private var callback: LoadCallback? = null

    private val listener = object : MaxAdViewAdListener, MaxAdRevenueListener {
        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(com.drabenex.xmediator.core.utils.logging.Category(logCategory)) { "Banner $adUnitId loaded: ${AdUtils.describeAd(ad)}" }
            callback?.onLoaded(ad)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            XMediatorLogger.info(com.drabenex.xmediator.core.utils.logging.Category(logCategory)) { "Banner $adUnitId failed: ${AdUtils.describeError(error)}" }
            callback?.onLoadFailed(AdapterLoadError.RequestFailed(error.code, error.message, error.mediatedNetworkErrorMessage))
        }

        override fun onAdClicked(ad: MaxAd) {
            showListener?.onClicked()
        }

        override fun onAdRevenuePaid(ad: MaxAd) {
            showListener?.onNetworkImpression(
                AdapterImpressionInfo(AdUtils.getRevenueValue(ad), mapOf("reported_sub_network" to ad.networkName)),
            )
        }

        override fun onAdExpanded(ad: MaxAd) = Unit

        override fun onAdCollapsed(ad: MaxAd) = Unit

        override fun onAdDisplayed(ad: MaxAd) = Unit

        override fun onAdHidden(ad: MaxAd) = Unit

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
    }

    /** Loads a banner into the ad view, which is built on the first load. */
    fun load(callback: LoadCallback) {
        this.callback = callback
        val format = when (size) {
            BannerSize.Tablet -> MaxAdFormat.LEADER
            BannerSize.Mrec -> MaxAdFormat.MREC
            else -> MaxAdFormat.BANNER
        }
        val adView = adView ?: MaxAdView(adUnitId, format, context).also { created ->
            created.setListener(listener)
            created.setRevenueListener(listener)
            extraParams.forEach { (key, value) -> created.setExtraParameter(key, value) }
            if (!autoRefresh) {
                created.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                created.stopAutoRefresh()
            }
            adView = created
            view = created
        }
        adSpace?.let { adView.setPlacement(it) }
        adView.loadAd()
    }

    fun destroy() {
        callback = null
        adView?.setListener(null)
        adView?.destroy()
        adView = null
    }
}
