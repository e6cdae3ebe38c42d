/*
 * Adapts an InMobi interstitial to the mediation's rewarded adapter contract, turning InMobi
 * callbacks into calls on the adapter's load, show and reward listeners. onLoad builds a new
 * InMobiInterstitial bound to the one shared event listener and loads it, either from the bid
 * payload or as a plain request. The listener then reports the load result. onShowed and isReady
 * both read the interstitial's readiness. After onDestroy clears the reference, isReady returns
 * false and a show reports failure, until onLoad runs again.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiFullscreenAdapter(
    application: Application,
    private val loadParams: InMobiLoadParams
) : RewardedAdapter() {

    /**
     * The interstitial is built with the Application as its context, not with the Activity passed
     * to onShowed.
     */
    private val context: Context = application
    /**
     * Null before the first onLoad and after onDestroy; each onLoad replaces it with a new
     * instance.
     */
    private var interstitial: InMobiInterstitial? = null

    /**
     * A single listener is shared by every interstitial this adapter creates. Each callback logs
     * the placement id and forwards through a nullable listener, so a callback that arrives while
     * no listener is set is only logged.
     */
    private val interstitialAdEventListener = object : InterstitialAdEventListener() {
        override fun onAdClicked(ad: InMobiInterstitial?, map: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: ${loadParams.placementId}" }
            showListener?.onClicked()
        }

        override fun onAdDismissed(ad: InMobiInterstitial?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDismissed: ${loadParams.placementId}" }
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(ad: InMobiInterstitial?) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdDisplayFailed: ${loadParams.placementId}" }
            // Uses the same generic ShowFailed error that onShowed reports when the ad is not
            // ready, so the two cases look alike to the listener.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onAdDisplayed(ad: InMobiInterstitial?, adMetaInfo: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDisplayed: ${loadParams.placementId}" }
            showListener?.onShowed()
        }

        // The fetch callbacks only log; the load outcome reaches loadListener only through
        // onAdLoadFailed and onAdLoadSucceeded.
        override fun onAdFetchFailed(ad: InMobiInterstitial?, status: InMobiAdRequestStatus?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdFetchFailed: ${loadParams.placementId}" }
        }

        override fun onAdFetchSuccessful(ad: InMobiInterstitial?, info: AdMetaInfo?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdFetchSuccessful: ${loadParams.placementId}" }
        }

        override fun onAdImpression(ad: InMobiInterstitial?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression: ${loadParams.placementId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdLoadFailed(ad: InMobiInterstitial?, status: InMobiAdRequestStatus) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdLoadFailed: ${loadParams.placementId}, ${status.message}" }
            // adapterCode is the enum ordinal of the SDK status code, so its number follows the
            // order of the constants in that enum.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorMessage = status.message,
                    adapterCode = status.statusCode.ordinal
                )
            )
        }

        override fun onAdLoadSucceeded(ad: InMobiInterstitial?, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadSucceeded: ${loadParams.placementId}" }
            // Of the AdMetaInfo, only the creative id is passed on.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = info.creativeID))
        }

        override fun onAdWillDisplay(ad: InMobiInterstitial?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdWillDisplay: ${loadParams.placementId}" }
        }

        override fun onRequestPayloadCreated(payload: ByteArray?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRequestPayloadCreated: ${loadParams.placementId}" }
        }

        override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRequestPayloadCreationFailed: ${loadParams.placementId}" }
        }

        override fun onRewardsUnlocked(ad: InMobiInterstitial?, rewards: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRewardsUnlocked: ${loadParams.placementId}" }
            // The rewards map is not forwarded; onEarnReward carries no amount or type.
            rewardListener?.onEarnReward()
        }

        override fun onUserLeftApplication(ad: InMobiInterstitial?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onUserLeftApplication: ${loadParams.placementId}" }
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        // Each load builds a fresh interstitial, and any earlier one is only dereferenced.
        interstitial = InMobiInterstitial(context, loadParams.placementId, interstitialAdEventListener)

        // A bid response switches the load to the bidding payload
        loadParams.bidResponse?.let {
            // The bid response string is turned into bytes with Kotlin's default UTF-8 charset.
            interstitial?.load(it.toByteArray())
            XMediatorLogger.debug(Category.loggerCategory) { "onLoad with bid response" }
        } ?: interstitial?.load()
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed" }
        // Show runs only when the interstitial is ready; otherwise nothing is shown and a show
        // failure is reported.
        if (interstitial?.isReady == true) {
            interstitial?.show()
        } else {
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }
    }

    /**
     * Returns false when no interstitial exists, for example before onLoad or after onDestroy.
     */
    override fun isReady(): Boolean = interstitial?.isReady ?: false

    override fun onDestroy() {
        // Only drops the reference; no SDK call is made on the interstitial here.
        interstitial = null
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
    }
}
