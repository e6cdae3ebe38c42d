/*
 * Serves rewarded ads from the Vungle SDK through the mediation's RewardedAdapter contract. onLoad
 * creates a RewardedAd, attaches one shared listener and starts loading. That listener then
 * forwards SDK events to loadListener, showListener and rewardListener, which come from the base
 * class. The created ad is kept in a field so that isReady, onShowed and onDestroy act on it, and
 * onDestroy detaches the listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

internal class VungleRewardedAdapter(
    private val activityRef: WeakReference<Activity?>,
    private val application: Application,
    private val loadParams: VungleLoadParams
) : RewardedAdapter() {

    /**
     * This is null until onLoad runs and becomes null again after onDestroy, and every method that
     * reads it tolerates null.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Reports ready only when an ad exists and the SDK says it can play, so a missing ad yields
     * false.
     */
    override fun isReady(): Boolean = rewardedAd?.canPlayAd() ?: false

    override fun onDestroy() {
        rewardedAd?.adListener = null
        rewardedAd = null
    }

    override fun onLoad() {
        // With useAppContextForFullscreen set, the application is always used. Otherwise the
        // activity is preferred, and the application stands in when the weak reference has been
        // cleared.
        val adContext = when {
            loadParams.useAppContextForFullscreen -> {
                XMediatorLogger.debug(Category.loggerCategory) { "Using application context to load the ad" }
                application
            }

            else -> activityRef.get() ?: application
        }


        RewardedAd(
            context = adContext,
            placementId = loadParams.placementId,
        ).apply {
            // The listener is attached before load so that load callbacks reach it. It is a
            // property initialized during construction, so it is already set by the time onLoad
            // runs.
            adListener = rewardedListener
            load(
                adMarkup = loadParams.adMarkup
            )
        }.also { rewardedAd = it }
    }

    override fun onShowed(activity: Activity) {
        rewardedAd?.play()
    }

    private val rewardedListener = object : RewardedAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "adClicked: ${baseAd.creativeId}" }
            showListener?.onClicked()
        }

        // The end of playback is reported to the show listener as a dismissal.
        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "adEnd: ${baseAd.creativeId}" }
            showListener?.onDismissed()
        }

        // Load failures keep the SDK error code and message, and the second RequestFailed argument
        // is null.
        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.loggerCategory) { "adFailedToLoad: ${adError.errorMessage}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adError.code,
                    null,
                    adError.errorMessage
                )
            )
        }

        // Play failures forward only the error code, and the message is logged without being
        // passed on.
        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.warning(Category.loggerCategory) { "adFailedToPlay: ${adError.errorMessage}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.code, null))
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "adImpression: ${baseAd.creativeId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "adLeftApplication: ${baseAd.creativeId}" }
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "adLoaded: ${baseAd.creativeId}" }
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = baseAd.creativeId))
        }

        override fun onAdRewarded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "adRewarded: ${baseAd.creativeId}" }
            rewardListener?.onEarnReward()
        }

        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "adStart: ${baseAd.creativeId}" }
            showListener?.onShowed()
        }

    }
}
