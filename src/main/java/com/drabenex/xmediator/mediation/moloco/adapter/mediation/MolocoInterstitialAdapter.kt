/*
 * Loads and shows a Moloco interstitial for the mediation layer, turning Moloco callbacks into
 * calls on the inherited load and show listeners. onLoad checks that the held activity still
 * exists and asks Moloco to create the ad, passing the adapter itself as the creation callback.
 * invoke then stores the created ad and loads it with the bid response from the load parameters.
 * isReady, onShowed and onDestroy all work on that stored ad, so they only take effect after
 * creation has succeeded.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.lang.ref.WeakReference

/**
 * Implements Function2 so the adapter instance can be handed straight to Moloco.createInterstitial
 * as the callback that receives either the created ad or its error.
 */
internal class MolocoInterstitialAdapter(private val loadParams: MolocoLoadParams, private val activityRef: WeakReference<Activity?>) :
    InterstitialAdapter(), Function2<InterstitialAd?, MolocoAdError.AdCreateError?, Unit> {

    /**
     * Set only in invoke when creation succeeds and stays null otherwise, so isReady then returns
     * false and show and destroy do nothing.
     */
    private var interstitialAd: InterstitialAd? = null

    // Creation callback from Moloco: either the created ad or the reason it could not be created
    override fun invoke(ad: InterstitialAd?, e: MolocoAdError.AdCreateError?) {
        if (ad == null) {
            // When Moloco passes no error object either, each field falls back to a fixed value,
            // so the listener gets code -100 and the name UNKNOWN_ERROR.
            val errorCode = e?.errorCode ?: -100
            val errorName = e?.name ?: "UNKNOWN_ERROR"
            val description = e?.description ?: "Moloco didn't return specific error"
            XMediatorLogger.info(Category.loggerCategory, AdCreationErrorMessage(loadParams.adUnitId, errorCode, description, 1))
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, errorName, description))
        } else {
            interstitialAd = ad
            interstitialAd?.load(loadParams.bidResponse, object : AdLoad.Listener {
                override fun onAdLoadSuccess(loadedAd: MolocoAd) {
                    XMediatorLogger.info(Category.loggerCategory) { AdLoadSucceed }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }

                override fun onAdLoadFailed(e: MolocoAdError) {
                    XMediatorLogger.info(Category.loggerCategory) { e.asLoggerDescription }
                    // The error type's enum ordinal and name serve as the code and name, so a type
                    // declared third in its enum is reported with code 2.
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(e.errorType.ordinal, e.errorType.name, e.description))
                }
            })
        }
    }

    override fun isReady(): Boolean = interstitialAd?.isLoaded ?: false

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { AdLoadStarted }
        // The activity is only checked for presence and is never passed to Moloco; if the weak
        // reference has been cleared, loading fails at once without contacting Moloco.
        val currentActivity = activityRef.get()
        if (currentActivity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "MISSING_ACTIVITY"))
        } else {
            Moloco.createInterstitial(MolocoAdapter.mediationInfo, loadParams.adUnitId, null, this)
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { AdShowStarted }
        // If no ad was stored, the safe call skips show, the activity parameter goes unused, and
        // none of the listener methods below run.
        interstitialAd?.show(object : InterstitialAdShowListener {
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
        })
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { AdestroyStarted }
        interstitialAd?.destroy()
    }
}
