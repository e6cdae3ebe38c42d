package com.weldedor.xmediator.tools.mibefen

import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.xmediator.tools.mibefen.listener.MibeFenListenerWrapper
import com.weldedor.xmediator.tools.mibefen.utils.MibeFenToggles
import com.weldedor.xmediator.tools.mibefen.utils.toAdSdk

class InterstitialAdMonitor(@JvmField internal val adInfo: AdQualityAdInfo) : AdQualityAdMonitor {
    /**
     * Holds the raw ad until start() swaps in the MibeFen wrapper. canShow and getAdToShow read
     * this field, so their results depend on whether start() ran.
     */
    private var ad: Any? = adInfo.ad

    override fun canShow(): Boolean {
        val adStateResult = MibeFen.getInterstitialResult(ad).adStateResult
        XMediatorLogger.info(logTag) { "Interstitial AdStateResult: $adStateResult, adInfo: $adInfo" }
        // Only BLOCKED prevents showing. Every other state lets the ad show.
        return adStateResult != AdStateResult.BLOCKED
    }

    override fun getAdToShow(): Any? =
        when {
            // Unwraps the network ad from the MibeFen wrapper. The cast gives null if start() has
            // not stored a wrapper yet.
            adInfo.mediation == AdQualityMediation.ADMOB -> {
                (ad as? AHAdMobInterstitialAd)?.adMobInterstitialAd
            }

            adInfo.mediation == AdQualityMediation.ADMANAGER -> {
                (ad as? AHGamInterstitialAd)?.gamInterstitialAd
            }

            else -> {
                ad
            }
        }

    override fun start(
        listener: AdQualityAdMonitorListener,
        initializer: Any?,
    ): Any? {
        XMediatorLogger.debug(logTag) { "Interstitial monitor start: $adInfo" }
        val listenerWrapper =
            MibeFenListenerWrapper(
                adQualityAdListener = listener,
                adInfo = adInfo,
                MibeFenToggles.enabled,
            )
        // AdMob and Ad Manager always get a fresh wrapper, so adLayer can be null only for other
        // mediations.
        val adLayer = when (adInfo.mediation) {
            AdQualityMediation.ADMOB -> AHAdMobInterstitialAd()
            AdQualityMediation.ADMANAGER -> AHGamInterstitialAd()
            else -> adInfo.ad
        }
        if (adLayer == null) {
            XMediatorLogger.warning(logTag) { "Interstitial ad is null, can't monitor: $adInfo" }
            return initializer
        }
        // Stored before addInterstitial, so canShow and getAdToShow see the same object MibeFen
        // tracks.
        ad = adLayer
        // A null result falls back to the original initializer.
        return MibeFen.addInterstitial(
            adInfo.mediation.toAdSdk(),
            adLayer,
            initializer,
            listenerWrapper,
        ) ?: initializer.also { XMediatorLogger.debug(logTag) { "AdInitializer is: $initializer, adInfo: $adInfo" } }
    }
}
