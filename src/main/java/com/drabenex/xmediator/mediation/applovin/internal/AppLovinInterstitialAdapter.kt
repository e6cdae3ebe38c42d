/*
 * Loads and shows AppLovin interstitials per zone through one cache shared by every instance in
 * the process. Each zone entry holds a queue of loaded ads and an inUse flag. onLoad claims the
 * entry if it is free, then either reuses a queued ad or requests a new one, and the load listener
 * appends that ad to the queue. onShowed takes the oldest queued ad, shows it with a display
 * listener that reports back through a weak reference, and releases the claim. onShowed and
 * onDestroy expect the zone entry that onLoad creates, and every cache access is synchronized on
 * adCache.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.LinkedList

class AppLovinInterstitialAdapter(private val application: Application?, private val zoneParams: AppLovinLoadParams) : InterstitialAdapter() {
    /**
     * True only while this instance holds the zone's claim, so it never clears a claim taken by
     * another adapter.
     */
    private var ownsLoad = false

    override fun isReady(): Boolean {
        // The zone entry is created only in onLoad, so a zone with no entry yet is reported as
        // not ready.
        return synchronized(adCache) { adCache.ads[zoneParams.zoneId]?.queue?.isEmpty() == false }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.appLovin) { "onDestroy, zoneId: ${zoneParams.zoneId}" }
        if (ownsLoad) {
            // Releasing the claim lets another adapter load for this zone; any ads still queued
            // stay for that adapter.
            synchronized(adCache) { adCache.ads[zoneParams.zoneId]!!.inUse = false }
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.appLovin) { "onLoad, zoneId: ${zoneParams.zoneId}" }
        // Only one adapter at a time may claim the shared queue of a zone
        ownsLoad = synchronized(adCache) {
            // The first load for a zone creates its entry with an empty queue and no claim.
            adCache.ads.getOrPut(zoneParams.zoneId) { PreloadedAd(LinkedList()) }.let {
                if (!it.inUse) {
                    it.inUse = true
                    true
                } else {
                    false
                }
            }
        }
        if (ownsLoad) {
            XMediatorLogger.debug(Category.appLovin) { "Ad claimed, zoneId: ${zoneParams.zoneId}" }
            // A non-empty queue means an earlier load left an unshown ad, which is reused instead
            // of requesting another.
            if (synchronized(adCache) { adCache.ads[zoneParams.zoneId]!!.queue.isEmpty() }) {
                // The inner listener uses this adapter's loadListener and zone id when the result
                // arrives.
                AppLovinSdk.getInstance(application).adService.loadNextAdForZoneId(zoneParams.zoneId, AppLovinInterstitialLoadListener())
                XMediatorLogger.debug(Category.appLovin) { "Load next, zoneId: ${zoneParams.zoneId}" }
            } else {
                loadListener?.onLoaded()
                XMediatorLogger.debug(Category.appLovin) { "Already loaded, zoneId: ${zoneParams.zoneId}" }
            }
        } else {
            XMediatorLogger.debug(Category.appLovin) { "Already loaded, zoneId: ${zoneParams.zoneId}" }
            // A second adapter for a zone that is already claimed fails with ALREADY_LOADED and
            // leaves the claim untouched.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.appLovin) { "onShowed, zoneId: ${zoneParams.zoneId}" }
        // poll removes the oldest ad or returns null; for a queue [a, b], a is shown and b stays
        // queued for a later load.
        val ad = synchronized(adCache) { adCache.ads[zoneParams.zoneId]!!.queue.poll() }
        if (ad != null) {
            XMediatorLogger.debug(Category.appLovin) { "Showing: $ad" }
            // One listener object serves as both the display listener and the click listener.
            AppLovinInterstitialDisplayListener(this).let {
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity).apply {
                    setAdDisplayListener(it)
                    setAdClickListener(it)
                    showAndRender(ad as AppLovinAd)
                }
            }
            XMediatorLogger.debug(Category.appLovin) { "Show called, zoneId: ${zoneParams.zoneId}" }
            // The claim is released as soon as show is called, not on dismissal, so another
            // adapter can load while this ad is on screen.
            if (ownsLoad) {
                synchronized(adCache) { adCache.ads[zoneParams.zoneId]!!.inUse = false }
            }
            // Cleared so a later onDestroy does not release a claim another adapter may have taken
            // since.
            ownsLoad = false
        } else {
            // With an empty queue the claim stays held, and it is released only by onDestroy.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(errorName = "NO_LONGER_AVAILABLE")
            )
            XMediatorLogger.debug(Category.appLovin) { "No longer available, zoneId: ${zoneParams.zoneId}" }
        }
    }

    companion object {
        /**
         * A single cache for all instances; its monitor guards every read and write of the zone
         * entries.
         */
        private val adCache = InterstitialAdCache()
    }

    inner class AppLovinInterstitialLoadListener : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Loaded and added to queue: $ad" }
            // The ad goes into the zone's shared queue, not to this adapter, so any later claimer
            // of the zone can show it.
            synchronized(adCache) { adCache.ads[zoneParams.zoneId]!!.queue.offer(ad) }
            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(Category.appLovin) { "Failed to load, error code: $errorCode" }
            // On failure the claim stays set until onDestroy releases it.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
        }
    }

    class AppLovinInterstitialDisplayListener(adapter: AppLovinInterstitialAdapter) : AppLovinAdDisplayListener, AppLovinAdClickListener {
        /**
         * The weak reference means the listener does not keep the adapter reachable; once the
         * adapter is collected, callbacks are dropped.
         */
        private val adapterRef: WeakReference<AppLovinInterstitialAdapter> = WeakReference(adapter)

        override fun adClicked(ad: AppLovinAd?) {
            XMediatorLogger.debug(Category.appLovin) { "Clicked: $ad" }
            adapterRef.get()?.showListener?.onClicked()
        }

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Shown: $ad" }
            adapterRef.get()?.showListener?.onShowed()
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Hidden: $ad" }
            adapterRef.get()?.showListener?.onDismissed()
        }
    }
}
