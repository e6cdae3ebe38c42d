/*
 * Loads and shows a Moloco rewarded interstitial for the mediation layer, forwarding Moloco events
 * to the inherited load, show and reward listeners. onLoad confirms that the held activity is
 * still alive and asks Moloco to create the ad, with this adapter as the creation callback. invoke
 * stores the ad and loads it with the bid response. Showing, readiness checks and destroying all
 * act on that stored ad, and the reward listener is notified only from the show listener's
 * onUserRewarded event.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener
import java.lang.ref.WeakReference

/**
 * Implements Function2 so the adapter itself can be passed to Moloco.createRewardedInterstitial as
 * the callback that receives the created ad or the creation error.
 */
internal class MolocoRewardedAdapter(
    private val loadParams: MolocoLoadParams,
    private val activityRef: WeakReference<Activity?>
) :
    RewardedAdapter(), Function2<RewardedInterstitialAd?, MolocoAdError.AdCreateError?, Unit> {

    /**
     * Assigned only when creation succeeds; while it is null, isReady returns false and onShowed
     * and onDestroy have no effect.
     */
    private var rewardedAd: RewardedInterstitialAd? = null

    // Creation callback from Moloco: either the created ad or the reason it could not be created
    override fun invoke(ad: RewardedInterstitialAd?, e: MolocoAdError.AdCreateError?) {
        if (ad == null) {
            // Each missing piece of the error has its own fallback: a null error yields code -100,
            // the name UNKNOWN_ERROR and a generic description.
            val errorCode = e?.errorCode ?: -100
            val errorName = e?.name ?: "UNKNOWN_ERROR"
            val description = e?.description ?: "Moloco didn't return specific error"
            XMediatorLogger.info(Category.loggerCategory, AdCreationErrorMessage(loadParams.adUnitId, errorCode, description, 2))
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, errorName, description))
        } else {
            rewardedAd = ad
            rewardedAd?.load(loadParams.bidResponse, object : AdLoad.Listener {
                override fun onAdLoadSuccess(loadedAd: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { AdLoadSucceed }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }

                override fun onAdLoadFailed(e: MolocoAdError) {
                    // The load error is reported using the error type's enum ordinal as its code,
                    // so a type declared first in its enum arrives as code 0.
                    XMediatorLogger.debug(Category.loggerCategory) { e.asLoggerDescription }
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            e.errorType.ordinal, e.errorType.name, e.description
                        )
                    )
                }
            })
        }
    }

    override fun isReady(): Boolean = rewardedAd?.isLoaded ?: false

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { AdLoadStarted }
        // The activity is only tested for presence and is not handed to Moloco; a cleared
        // reference fails the load immediately with MISSING_ACTIVITY.
        val currentActivity = activityRef.get()
        if (currentActivity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "MISSING_ACTIVITY"))
        } else {
            Moloco.createRewardedInterstitial(
                MolocoAdapter.mediationInfo,
                loadParams.adUnitId,
                null,
                this
            )
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { AdShowStarted }
        // With no stored ad, the safe call skips show entirely, so neither the show listener nor
        // the reward listener hears anything.
        rewardedAd?.show(object : RewardedInterstitialAdShowListener {
            override fun onAdShowSuccess(ad: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { AdShowSucceed }
                showListener?.onShowed()
            }

            override fun onAdShowFailed(e: MolocoAdError) {
                XMediatorLogger.error(Category.loggerCategory) { e.asLoggerDescription }
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(e.errorType.ordinal, e.errorType.name))
            }

            override fun onAdClicked(ad: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { AdClicked }
                showListener?.onClicked()
            }

            override fun onAdHidden(ad: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { AdDismissed }
                showListener?.onDismissed()
            }

            // Only this event reaches rewardListener; the video start and completion events below
            // are only logged, so a completed video grants no reward by itself.
            override fun onUserRewarded(ad: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { AdEarnRewardEvt }
                rewardListener?.onEarnReward()
            }

            override fun onRewardedVideoStarted(ad: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { RewardedStarted }
            }

            override fun onRewardedVideoCompleted(ad: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { RewardedCompleted }
            }
        })
    }

    /**
     * As with onShowed, this does nothing if creation never produced an ad.
     */
    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { AdestroyStarted }
        rewardedAd?.destroy()
    }

}
