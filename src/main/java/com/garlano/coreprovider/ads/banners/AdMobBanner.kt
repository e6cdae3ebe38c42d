/*
 * Builds, loads and tears down one AdMob banner for a configured placement. load picks a fixed or
 * adaptive size, assembles the request extras and targeting, and can register the view with
 * MibeFen. It then hands a fresh BannerAdListener2 to the AdView, and that listener writes the
 * loaded BannerAd and the adState metadata back into this object. destroy sets the shared
 * destroyed flag that the listener checks, unregisters from MibeFen under the same condition load
 * used, and destroys the view on the main thread. Each load call replaces adView with a new
 * AdView.
 */
package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.core.os.bundleOf
import com.ad4game.admobadapter.AdmobCustomEventManager
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.listeners.AHListener
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.ads.mediation.applovin.AppLovinMediationAdapter
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.firebase.perf.FirebasePerformance
import java.util.concurrent.atomic.AtomicBoolean
import net.soltalin.sdk.admob.PremiumBannerAd
import timber.log.Timber

internal class AdMobBanner(
    internal val config: BannerAdsConfiguration,
    private val isMibeFenEnabled: Boolean
) : BannerAdapter2 {

    internal var adView: AdView? = null
    internal var bannerAd: BannerAd? = null
    /**
     * Assigned by BannerAdListener2's init block, which runs inside load before loadAd, so it is
     * set before any ad callback reads it.
     */
    internal lateinit var adState: AdRequestLoadMetadata
    /**
     * The listener reads this through isDestroyed, so callbacks that arrive after destroy are
     * dropped.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * Set by the listener on the first failure it handles. Nothing shown resets it, so later
     * failures for this instance are ignored.
     */
    internal val loadStarted = AtomicBoolean(false)
    private val harbrListener = AHListener { _, _, _, _ ->
        Timber.w("MibeFen blocked a banner ad")
    }
    override fun getPlacement(): String = config.nickname

    val isDestroyed: Boolean get() = destroyed.get()


    override fun load(
        activity: Activity,
        adConsent: Boolean?,
        admobKvpFloorParameters: Pair<String, String>?,
        bannerListener: BannerListener2
    ) {
        // The trace is null when tracing is skipped or startTrace throws, and the listener stops
        // it only when an ad loads. For example, nickname home with MibeFen on gives
        // BANNER_SUCCESS_home_MIBEFEN.
        val trace = if (config.skipPerformanceTrace) null else {
            val traceName = buildString {
                append("BANNER_SUCCESS_")
                append(config.nickname)
                if (isMibeFenEnabled) {
                    append("_MIBEFEN")
                }
            }
            runCatching { FirebasePerformance.startTrace(traceName) }.getOrNull()
        }
        val listener = BannerAdListener2(this, admobKvpFloorParameters, trace, bannerListener)
        val adView = AdView(activity).also { this.adView = it }
        // Any non-null customSize gives a fixed 300x250 whatever its value. Otherwise the screen
        // width is converted from pixels to dp: 1080 px at density 2.75 gives 392 dp, truncated by
        // toInt.
        val size = if (config.customSize != null) {
            AdSize(300, 250)
        } else {
            val displayMetrics = DisplayMetrics().apply {
                activity.windowManager.defaultDisplay.getMetrics(this)
            }
            val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }
        val adBuilder = BannerAdRequest.Builder(adUnitId = config.adUnitId, adSize = size)
        val adRequestBundle = Bundle(2)

        // Only an explicit true adds the extras, and null or false send none. The same bundle goes
        // into the Google extras and to two adapter classes.
        if (adConsent == true) {
            val admobExtrasBundle = bundleOf("npa" to "1")

            adRequestBundle.putAll(admobExtrasBundle)
            adBuilder.putAdSourceExtrasBundle(PremiumBannerAd::class.java, admobExtrasBundle)
            adBuilder.putAdSourceExtrasBundle(AdmobCustomEventManager::class.java, admobExtrasBundle)
        }
        admobKvpFloorParameters?.let { adBuilder.putCustomTargeting(it.first, it.second) }
        // Audio muting is set for both AppLovin adapter classes whatever the consent value is.
        val appLovinExtras = AppLovinExtras.Builder().setMuteAudio(true).build()
        adBuilder.putAdSourceExtrasBundle(ApplovinAdapter::class.java, appLovinExtras)
        adBuilder.putAdSourceExtrasBundle(AppLovinMediationAdapter::class.java, appLovinExtras)
        adBuilder.setGoogleExtrasBundle(adRequestBundle)
        // Registration happens before loadAd, so MibeFen sees the view from the first ad on.
        // harbrListener only logs.
        if (isMibeFenEnabled) MibeFen.addBannerView(AdSdk.ADMOB, adView, harbrListener)
        val request = adBuilder.build()

        adView.loadAd(request, listener)
    }

    override fun destroy() {
        destroyed.set(true)
        val currentAdView = adView
        adView = null
        bannerAd = null
        // This mirrors the condition under which load registered the view with MibeFen.
        if (isMibeFenEnabled && currentAdView != null) {
            MibeFen.removeBannerView(currentAdView)
        }
        // AdView.destroy runs on the main thread. From any other thread it is posted, and the post
        // uses the local copy because adView is already null by then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            currentAdView?.destroy()
        } else {
            Handler(Looper.getMainLooper()).post { currentAdView?.destroy() }
        }
    }

    override fun getBanner(): View? = adView

    override fun toString(): String {
        return "AdMobBanner(${config.nickname})"
    }
}
