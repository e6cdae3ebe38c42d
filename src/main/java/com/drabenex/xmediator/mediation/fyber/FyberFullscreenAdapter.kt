/*
 * Drives a Fyber fullscreen ad as a rewarded adapter. onLoad() builds a spot with a fullscreen
 * controller and requests the ad, onShowed() attaches the events listener and shows the ad on an
 * activity, and onDestroy() releases both. FyberLoadListener reports the load result,
 * FyberPresentListener maps display events to showListener, and FyberRewardListener passes the
 * reward to rewardListener. All of them share spot and unitController, so onLoad() has to run
 * before isReady() or onShowed().
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class FyberFullscreenAdapter(private val loadParams: FyberLoadParams) : RewardedAdapter() {

    /**
     * Both are set together in onLoad(); every !! on them below throws NullPointerException if
     * onLoad() has not run yet.
     */
    private var spot: InneractiveAdSpot? = null
    private var unitController: InneractiveFullscreenUnitController? = null

    override fun isReady(): Boolean {
        XMediatorLogger.debug(loggerCategory) { "FyberFullscreenAdapter isReady, spotId: ${loadParams.spotId}" }
        return spot!!.isReady
    }

    override fun onDestroy() {
        XMediatorLogger.debug(loggerCategory) { "FyberFullscreenAdapter destroy, spotId: ${loadParams.spotId}" }
        spot?.destroy()
        // The reward listener is detached before the controller is destroyed, so this adapter's
        // listener is no longer registered on it.
        unitController?.run {
            setRewardedListener(null)
            destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(loggerCategory) { "FyberFullscreenAdapter load, spotId: ${loadParams.spotId}" }

        spot = InneractiveAdSpotManager.get().createSpot()
        unitController = InneractiveFullscreenUnitController()
        // The reward listener is attached at load time, while the events listener waits for
        // onShowed().
        unitController!!.setRewardedListener(FyberRewardListener())

        spot!!.addUnitController(unitController)

        spot!!.setRequestListener(FyberLoadListener())

        val request = InneractiveAdRequest(loadParams.spotId)
        // Mute is set only when the parameter is given; null leaves the request at its own
        // default.
        loadParams.muteVideo?.let { request.setMuteVideo(it) }

        spot!!.requestAd(request)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(loggerCategory) { "FyberFullscreenAdapter show, spotId: ${loadParams.spotId}" }

        // This is the only place the events listener is set, so display events are forwarded only
        // for ads that were shown through here.
        unitController!!.setEventsListener(FyberPresentListener())
        unitController!!.show(activity)
    }

    inner class FyberLoadListener : InneractiveAdSpot.RequestListener {
        /**
         * Unlike the banner path, no readiness check is made here; readiness is left to isReady().
         */
        override fun onInneractiveSuccessfulAdRequest(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber fullscreen loaded: ${spot.localUniqueId}" }

            loadListener?.onLoaded(
                AdapterLoadInfo(
                    spot.localUniqueId
                )
            )
        }

        override fun onInneractiveFailedAdRequest(
            spot: InneractiveAdSpot,
            errorCode: InneractiveErrorCode
        ) {
            XMediatorLogger.info(loggerCategory) { "Fyber fullscreen request failed for ${spot.localUniqueId}: ${errorCode.name}" }

            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorMessage = errorCode.name
                )
            )
        }
    }

    inner class FyberPresentListener :
        InneractiveFullscreenAdEventsListenerWithImpressionData {

        override fun onAdImpression(spot: InneractiveAdSpot, impressionData: ImpressionData) {
            XMediatorLogger.debug(loggerCategory) { "Fyber fullscreen impression: ${spot.localUniqueId}, $impressionData" }

            // onShowed is reported at the impression, not when show() is called, and
            // onNetworkImpression follows right after it.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        /**
         * The overload without impression data reports nothing.
         */
        override fun onAdImpression(spot: InneractiveAdSpot) {}

        override fun onAdClicked(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber fullscreen clicked: ${spot.localUniqueId}" }
            showListener?.onClicked()
        }

        /**
         * These browser and external-app events are only logged and are not passed on to
         * showListener.
         */
        override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber fullscreen will open external app: ${spot.localUniqueId}" }
        }

        override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber fullscreen will close internal browser: ${spot.localUniqueId}" }
        }

        override fun onAdEnteredErrorState(
            spot: InneractiveAdSpot,
            adDisplayError: InneractiveUnitController.AdDisplayError
        ) {
            XMediatorLogger.warning(loggerCategory) { "Fyber fullscreen entered error state: $adDisplayError" }
            // The display error is only logged; ShowFailed gets the fixed code -1.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(-1))
        }

        override fun onAdDismissed(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber fullscreen dismissed: ${spot.localUniqueId}" }
            showListener?.onDismissed()
        }
    }

    inner class FyberRewardListener() : InneractiveFullScreenAdRewardedListener {
        override fun onAdRewarded(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber fullscreen rewarded: ${spot.localUniqueId}" }
            // Each SDK reward callback sends one onEarnReward, with no amount or type.
            rewardListener?.onEarnReward()
        }
    }
}
