/*
 * Wraps an AppLovin incentivized interstitial in the mediation RewardedAdapter contract. onLoad
 * claims a per-zone slot in a table shared by every instance. Only the instance that wins the
 * claim preloads an ad; any other fails at once. onShowed plays the ad with a fresh RewardState,
 * which collects reward and playback callbacks, and a ShowEventListener, which forwards display,
 * click and hide events. It then gives up the zone claim, and onDestroy gives it up too if it is
 * still held. A reward is reported on hide only when the reward was verified and the video was
 * fully watched.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Application
import com.applovin.sdk.AppLovinSdk
import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.LinkedList

internal class AppLovinRewardedAdapter(private val config: AppLovinLoadParams, private val application: Application) : RewardedAdapter() {

    companion object {
        // Shared across adapters so that only one load per zone is in flight at a time
        private val sharedLoadStates = InterstitialAdCache()
    }

    /**
     * Assigned only when this instance wins the zone claim in onLoad. Otherwise it stays null, so
     * isReady returns false and onShowed fails with NO_LONGER_AVAILABLE.
     */
    private var interstitial: AppLovinIncentivizedInterstitial? = null
    /**
     * True while this instance holds the zone's inUse flag. Each release path checks it, so this
     * instance never clears a claim held by another adapter for the same zone.
     */
    private var ownsLoad: Boolean = false

    override fun isReady(): Boolean = interstitial?.isAdReadyToDisplay == true

    override fun onDestroy() {
        XMediatorLogger.debug(Category.appLovin) { "onDestroy" }
        if (ownsLoad) {
            synchronized(sharedLoadStates) {
                // The !! depends on onLoad having created the zone entry through getOrPut, which
                // always happens before ownsLoad can become true.
                sharedLoadStates.ads[config.zoneId]!!.inUse = false
            }
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.appLovin) { "onLoad" }
        // The check and set of inUse run under the shared lock, so two adapters on the same zone
        // cannot both claim it. For example, the first adapter on a zone gets true and preloads,
        // while a second gets false until the first shows or is destroyed.
        ownsLoad = synchronized(sharedLoadStates) {
            sharedLoadStates.ads.getOrPut(config.zoneId) { PreloadedAd(LinkedList()) }.let { preloadEntry ->
                if (!preloadEntry.inUse) {
                    preloadEntry.inUse = true
                    true
                } else {
                    false
                }
            }
        }
        if (ownsLoad) {
            XMediatorLogger.debug(Category.appLovin) { "Requesting a new ad for ${config.zoneId}" }
            // The preload outcome reaches loadListener through AdLoadListener, as either onLoaded
            // or onFailedToLoad with the SDK error code.
            interstitial = AppLovinIncentivizedInterstitial(config.zoneId, AppLovinSdk.getInstance(application)).apply {
                preload(AdLoadListener())
            }
        } else {
            XMediatorLogger.debug(Category.appLovin) { "Using ready ad for ${config.zoneId}" }
            // A losing adapter reports a load failure rather than sharing the other instance's ad,
            // because it has no interstitial of its own.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorMessage = "ALREADY_LOADED"
                )
            )
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.appLovin) { "onShowed" }
        if (interstitial == null) {
            XMediatorLogger.debug(Category.appLovin) { "Empty cached data" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    errorName = "NO_LONGER_AVAILABLE"
                )
            )
            return
        }
        // Created for each show, so reward and playback flags from an earlier show never carry
        // over.
        val rewardState = RewardState()
        val listener = ShowEventListener(this, rewardState)
        interstitial?.run {
            // rewardState serves as both the reward listener and the video playback listener, and
            // listener serves as both the display listener and the click listener.
            show(activity, rewardState, rewardState, listener, listener)
        }

        XMediatorLogger.debug(Category.appLovin) { "Finishing rewarded sharedLoadStates in cache" }
        // The claim is released right after show is requested, not on dismissal, so another
        // adapter can claim the zone while this ad is still on screen.
        if (ownsLoad) {
            synchronized(sharedLoadStates) {
                sharedLoadStates.ads[config.zoneId]!!.inUse = false
            }
        }
        // Cleared so that a later onDestroy does not set inUse to false while a newer adapter may
        // hold the claim.
        ownsLoad = false
    }

    private inner class AdLoadListener : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "adReceived: $ad" }
            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(code: Int) {
            XMediatorLogger.debug(Category.appLovin) { "failedToReceiveAd: $code" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = code))
        }
    }

    private class RewardState : AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {
        var rewardEarned = false
        var videoFinished = false

        override fun userOverQuota(ad: AppLovinAd?, parameters: MutableMap<String, String>?) {
            XMediatorLogger.debug(Category.appLovin) { "userOverQuota: $ad $parameters" }
        }

        override fun userRewardRejected(ad: AppLovinAd?, parameters: MutableMap<String, String>?) {
            XMediatorLogger.debug(Category.appLovin) { "userRewardRejected: $ad $parameters" }
        }

        override fun userRewardVerified(ad: AppLovinAd, parameters: MutableMap<String, String>) {
            XMediatorLogger.debug(Category.appLovin) { "userRewardVerified: $ad $parameters" }
            rewardEarned = true
        }

        override fun validationRequestFailed(ad: AppLovinAd?, code: Int) {
            XMediatorLogger.error(Category.appLovin) { "validationRequestFailed: $code" }
        }

        override fun videoPlaybackBegan(ad: AppLovinAd?) {
            XMediatorLogger.debug(Category.appLovin) { "videoPlaybackBegan: $ad" }
        }

        override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean) {
            XMediatorLogger.debug(Category.appLovin) { "videoPlaybackEnded: $ad fullyWatched=$fullyWatched" }
            // Each playback end overwrites the flag, so the last reported fullyWatched value
            // decides it.
            videoFinished = fullyWatched
        }
    }

    private class ShowEventListener(
        adapter: AppLovinRewardedAdapter,
        private val rewardState: RewardState,
    ) : AppLovinAdDisplayListener, AppLovinAdClickListener {
        /**
         * Held weakly so the listener, kept by the SDK, does not keep the adapter alive. Callbacks
         * that arrive after the adapter is collected are dropped.
         */
        private val adapterRef = WeakReference(adapter)

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "adDisplayed: $ad" }
            adapterRef.get()?.showListener?.onShowed()
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "adHidden: $ad" }
            adapterRef.get()?.run {
                // Both flags are required. A verified reward without a full watch gives no
                // onEarnReward, and neither does a full watch whose reward was rejected or over
                // quota. onDismissed is sent either way.
                if (rewardState.rewardEarned && rewardState.videoFinished) {
                    rewardListener?.onEarnReward()
                }
                showListener?.onDismissed()
            }
        }

        override fun adClicked(ad: AppLovinAd?) {
            XMediatorLogger.debug(Category.appLovin) { "adClicked: $ad" }
            adapterRef.get()?.showListener?.onClicked()
        }
    }
}
