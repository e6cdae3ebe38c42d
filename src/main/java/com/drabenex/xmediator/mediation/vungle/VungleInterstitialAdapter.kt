/*
 * Loads and plays one Vungle interstitial ad through the InterstitialAdapter base class hooks
 * onLoad, isReady, onShowed and onDestroy. onLoad builds an InterstitialAd wired to a
 * VungleInterstitialListener, which reports results through the base class listeners.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.InterstitialAd
import java.lang.ref.WeakReference

internal class VungleInterstitialAdapter(
    private val activityRef: WeakReference<Activity?>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
) : InterstitialAdapter() {
    private var interstitialAd: InterstitialAd? = null
    private val interstitialListener = VungleInterstitialListener(this)

    /**
     * Returns false when no ad was loaded, after destroy, or when the SDK says the ad cannot play.
     */
    override fun isReady(): Boolean = interstitialAd?.canPlayAd() ?: false

    override fun onDestroy() {
        interstitialAd?.adListener = null
        interstitialAd = null
    }

    override fun onLoad() {
        // useAppContextForFullscreen forces the Application; otherwise the Activity is used, or
        // the Application if the weak reference has been cleared.
        val context = if (loadParams.useAppContextForFullscreen) {
            XMediatorLogger.debug(loggerCategory) { VungleMessages.ApplicationFullscreen }
            application
        } else {
            activityRef.get() ?: application
        }
        val placementId = loadParams.placementId
        interstitialAd = InterstitialAd(context, placementId).apply {
            adListener = interstitialListener
            load(loadParams.adMarkup)
        }
    }

    override fun onShowed(activity: Activity) {
        // Plays the stored ad, and does nothing when no ad is stored.
        interstitialAd?.play()
    }
}
