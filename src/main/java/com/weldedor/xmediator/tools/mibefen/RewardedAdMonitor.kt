package com.weldedor.xmediator.tools.mibefen

import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.xmediator.tools.mibefen.listener.MibeFenListenerWrapper
import com.weldedor.xmediator.tools.mibefen.utils.MibeFenToggles
import com.weldedor.xmediator.tools.mibefen.utils.toAdSdk

class RewardedAdMonitor(@JvmField internal val adInfo: AdQualityAdInfo) : AdQualityAdMonitor {
    /**
     * Holds the raw ad until start() swaps in the MibeFen wrapper. canShow and getAdToShow read
     * this field, so their results depend on whether start() ran.
     */
    private var ad: Any? = adInfo.ad

    override fun canShow(): Boolean {
        val adStateResult = MibeFen.getRewardedResult(ad).adStateResult

        XMediatorLogger.info(logTag) { "Rewarded AdStateResult: $adStateResult, adInfo: $adInfo" }

        // Only BLOCKED prevents showing. Every other state lets the ad show.
        return adStateResult != AdStateResult.BLOCKED
    }

    override fun getAdToShow(): Any? =
        when {
            // Unwraps the network ad from the MibeFen wrapper. The cast gives null if start() has
            // not stored a wrapper yet.
            adInfo.mediation == AdQualityMediation.ADMOB -> {
                (ad as? AHAdMobRewardedAd)?.adMobRewardedAd
            }

            adInfo.mediation == AdQualityMediation.ADMANAGER -> {
                (ad as? AHGamRewardedAd)?.gamRewardedAd
            }

            else -> {
                ad
            }
        }

    override fun start(
        listener: AdQualityAdMonitorListener,
        initializer: Any?,
    ): Any? {
        XMediatorLogger.debug(logTag) { "Rewarded monitor start: $adInfo" }
        val listenerWrapper =
            MibeFenListenerWrapper(
                adQualityAdListener = listener,
                adInfo = adInfo,
                MibeFenToggles.enabled,
            )
        // AdMob and Ad Manager always get a fresh wrapper, so adLayer can be null only for other
        // mediations.
        val adLayer = when (adInfo.mediation) {
            AdQualityMediation.ADMOB -> AHAdMobRewardedAd()
            AdQualityMediation.ADMANAGER -> AHGamRewardedAd()
            else -> adInfo.ad
        }
        if (adLayer == null) {
            XMediatorLogger.warning(logTag) { "Rewarded ad is null, can't monitor: $adInfo" }
            return initializer
        }
        // Stored before addRewardedAd, so canShow and getAdToShow see the same object MibeFen
        // tracks.
        ad = adLayer
        // A null result falls back to the original initializer.
        return MibeFen.addRewardedAd(
            adInfo.mediation.toAdSdk(),
            adLayer,
            initializer,
            listenerWrapper,
        ) ?: initializer
    }
}
