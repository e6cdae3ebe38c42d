/*
 * Drives a Unity fullscreen placement through the RewardedAdapter lifecycle. onLoad registers this
 * instance in a shared companion registry under its random id, resolves load options, then calls
 * UnityAds.load. The SDK load listener then either marks the adapter ready or removes it from the
 * registry. onShowed posts UnityAds.show to the main thread, and the show listener maps SDK
 * callbacks onto the show and reward listeners. onDestroy sets a volatile flag that stops a queued
 * show and frees the registry entry if this instance still holds it.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.infrastructure.AdStringServiceDefault
import com.drabenex.xmediator.mediation.unity.utils.IdsInUse
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import java.lang.ref.WeakReference
import java.util.UUID

internal class UnityFullscreenAdapter(
    private val loadParams: UnityLoadParams,
) : RewardedAdapter() {

    /**
     * Set once the SDK reports a load and never reset in this class; isReady simply returns it.
     */
    private var ready = false

    /**
     * Written by onDestroy and read inside the main-thread post in onShowed, so the two threads
     * need a visible value.
     */
    @Volatile
    private var destroyed = false
    /**
     * Serves both as the registry key and as the load options object id, tying SDK loads to this
     * instance.
     */
    private val instanceId: String = UUID.randomUUID().toString()
    private val optionsResolver: AdLoadOptionsResolver = AdLoadOptionsResolver(
        adStringService = AdStringServiceDefault(),
        loadParams = loadParams,
        objectId = instanceId
    )

    override fun isReady(): Boolean = ready

    private val unityLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            XMediatorLogger.info(loggerCategory) { "Interstitial with placementId: $placementId has been loaded" }
            ready = true
            this@UnityFullscreenAdapter.loadListener?.onLoaded()
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String,
            error: UnityAds.UnityAdsLoadError,
            message: String
        ) {
            XMediatorLogger.info(loggerCategory) { "Interstitial with placementId: $placementId has failed to load => $error with message $message" }
            // Removing the entry lets a later onLoad on this instance pass the ALREADY_LOADED
            // check.
            activeAdapters.remove(instanceId)
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = error.name))
        }
    }

    private val unityShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowStart(placementId: String) {
            showListener?.onShowed()
        }

        override fun onUnityAdsShowClick(placementId: String) {
            showListener?.onClicked()
        }

        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAds.UnityAdsShowError,
            message: String
        ) {
            XMediatorLogger.warning(loggerCategory) { "Interstitial with placementId: $placementId has failed to show => $error with message $message" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = error.name))
        }

        override fun onUnityAdsShowComplete(
            placementId: String,
            state: UnityAds.UnityAdsShowCompletionState
        ) {
            // A reward is granted only for COMPLETED; any other completion state still dismisses,
            // but without a reward.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }
    }

    override fun onDestroy() {
        // Setting the flag first lets a show still queued on the main thread skip UnityAds.show.
        destroyed = true
        optionsResolver.release()
        // Only free the id if it is still held by this instance
        if (activeAdapters[instanceId]?.get() == this) {
            activeAdapters.remove(instanceId)
        }
    }

    override fun onLoad() {
        // The id is unique to this instance, so this only trips on a repeated onLoad while a load
        // is pending or after one succeeded; failed loads remove the entry first.
        if (activeAdapters[instanceId]?.get() != null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "ALREADY_LOADED"))
        } else {
            // Registered before resolution starts, so a repeated onLoad during a markup URL fetch
            // is rejected.
            activeAdapters[instanceId] = WeakReference(this)
            optionsResolver.resolve { options ->
                options.map {
                    UnityAds.load(loadParams.placementId, it, unityLoadListener)
                }.mapLeft { adapterError ->
                    activeAdapters.remove(instanceId)
                    loadListener?.onFailedToLoad(adapterError)
                }
            }
        }
    }

    override fun onShowed(activity: Activity) {
        // The show always runs on the main looper, and the activity stays referenced until the
        // posted block runs.
        Handler(Looper.getMainLooper()).post {
            if (!destroyed) {
                UnityAds.show(activity, loadParams.placementId, unityShowListener)
            }
        }
    }

    internal companion object {
        /**
         * Shared by all instances; entries are WeakReferences, so registration alone does not keep
         * an adapter reachable.
         */
        internal val activeAdapters = IdsInUse<UnityFullscreenAdapter>()
    }
}
