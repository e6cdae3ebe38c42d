/*
 * Shows banners in a container by trying a list of ad unit ids in turn and moving to the next id
 * on failure. show stores the activity and container, reloads the ids from the factory and calls
 * loadNextAd. loadNextAd destroys the current ad, creates and loads the next one, and schedules a
 * reload. A successful load swaps the view into the container, while a full pass of failures hides
 * it and backs off: 20 seconds at first, and five minutes after three passes. Lifecycle calls
 * deactivate the controller, cancel pending work and destroy the current ad.
 */
package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory
import com.garlano.coreprovider.ads.domain.AdFormat2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.garlano.coreprovider.consent.ConsentManager2
import com.ironsource.adqualitysdk.sdk.adapters.og
import io.perfmark.c
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class BannerController(
    isMrec: Boolean,
    tag: String,
    private val factory: BannerAdFactory,
    private val adapterSettings: og,
    private val consentProvider: ConsentManager2,
    private val tracer: c
) : BannerLifecycle {

    private val format = if (isMrec) AdFormat2.BANNER_MREC else AdFormat2.BANNER
    private val adUnitIds: MutableList<String> = mutableListOf()
    private var isActive: Boolean = false
    /**
     * Bound to the Looper of the constructing thread, so the controller must be built on a Looper
     * thread or the !! throws.
     */
    private val retryHandler = Handler(Looper.myLooper()!!)
    private val mainHandler = Handler(Looper.getMainLooper())

    private var activity: Activity? = null
    private var container: ViewGroup? = null
    private var currentAd: BannerAdapter2? = null
    /**
     * Index into adUnitIds of the id being tried. It wraps to 0 after the last id.
     */
    private var currentIndex = 0
    /**
     * Counts full passes over all ids that failed. A successful load, the end of the five-minute
     * wait and onDestroy reset it.
     */
    private var failureCount = 0
    /**
     * Set as each load starts, and the rate limit measures from it.
     */
    private var lastLoadTime = 0L

    @Synchronized
    override fun show(container: ViewGroup, activity: Activity) {
        this.activity = activity
        this.container = container
        isActive = true
        reloadAdUnitIds()
        loadNextAd()
    }

    private fun loadNextAd() {
        cancelCallbacks()
        if (activity == null || container == null || !isActive) return
        // After three failed passes, a load waits until five whole minutes have passed since the
        // last load began. toMinutes truncates, so 4 minutes 59 seconds counts as 4 and the load
        // is skipped.
        if (failureCount >= 3) {
            val minutesSinceLastFail = TimeUnit.MILLISECONDS.toMinutes(
                System.currentTimeMillis() - lastLoadTime
            )
            if (minutesSinceLastFail < 5) {
                Timber.i("Rate limit active. Skipping load.")
                return
            }
            failureCount = 0
        }
        currentAd?.destroy()
        currentAd = null

        // The lock is reentrant, which matters because a synchronous failure in createBanner or
        // load calls onAdFailed, which may call loadNextAd again inside this block.
        synchronized(this) {
            val currentActivity = activity
            val currentContainer = container
            if (
                currentActivity == null || adUnitIds.isEmpty() ||
                currentContainer == null || !isActive
            ) {
                cancelCallbacks()
                currentIndex = 0
                return@synchronized
            }
            currentAd?.destroy()
            currentAd = null
            // adUnitIds is non-empty here, and reloadAdUnitIds and onAdFailed keep currentIndex
            // within its range.
            val adId = adUnitIds[currentIndex]
            try {
                val ad = factory.createBanner(adId, adapterSettings, null)
                currentAd = ad
                try {
                    lastLoadTime = System.currentTimeMillis()
                    ad.load(
                        currentActivity,
                        consentProvider.getStoredConsent(),
                        null,
                        bannerListener(ad))
                } catch (e: Exception) {
                    Timber.e("Exception while loading banner ad")
                    onAdFailed(2)
                }
            } catch (e: IllegalArgumentException) {
                Timber.e("Exception while creating banner ad")
                onAdFailed(2)
            }
        }
        // Runs even when the block above returned early, so a reload is always scheduled after the
        // og.j() delay. It replaces any retry posted during a nested call.
        retryHandler.removeCallbacksAndMessages(null)
        retryHandler.postDelayed({ loadNextAd() }, og.j())
    }

    internal fun onAdFailed(errorCode: Int) {
        val adUnitId = if (currentIndex in adUnitIds.indices) {
            adUnitIds[currentIndex]
        } else {
            "INVALID"
        }

        Timber.e(
            "AdMob Banner failed: $adUnitId | code: $errorCode"
        )
        // Needs a non-empty list, because mod by a size of zero throws. With three ids, failures
        // move the index from 0 to 1 to 2 and back to 0, and only the wrap back to 0 counts as a
        // failed pass.
        currentIndex = (currentIndex + 1).mod(adUnitIds.size)
        if (currentIndex == 0) {
            failureCount++
            cancelCallbacks()
            // Off the main thread the visibility change is posted, since views may only be touched
            // on the main thread.
            container?.let {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    it.visibility = View.GONE
                } else it.post { it.visibility = View.GONE }
            }
            // From the third failed pass on, no retry is posted here, and a later loadNextAd is
            // held back by the five-minute check.
            if (failureCount >= 3) return
            mainHandler.removeCallbacksAndMessages(null)
            // The retry checks isActive when it runs, so a stop within the 20 seconds drops it.
            mainHandler.postDelayed({ if (isActive) loadNextAd() }, 20_000L)
        } else {
            loadNextAd()
        }
    }

    /**
     * A loaded banner replaces what the container shows; the SDK events go to the ad event
     * tracker, and a failure moves on to the next id.
     */
    private fun bannerListener(ad: BannerAdapter2) = object : BannerListener2 {
        override fun onLoaded() {
            c.z(format)
            synchronized(this@BannerController) {
                val target = container
                val view = ad.banner
                // Ignores loads that arrive after stop or destroy, or for an ad that is no longer
                // current, so a stale banner never replaces the one shown.
                if (!isActive || currentAd !== ad || target == null || view == null) return
                failureCount = 0
                (view.parent as? ViewGroup)?.removeView(view)
                target.removeAllViews()
                target.addView(view)
                target.visibility = View.VISIBLE
            }
        }

        override fun onLoad(value: PaidAdValue) = c.A(format, value)

        override fun onEvent(eventType: Int, metadata: AdRequestLoadMetadata) = c.w(eventType, format, metadata)

        override fun onLoadFailed(status: Int, shouldRetry: Boolean) {
            // Failures of stale ads are dropped. The status passed on is the listener's
            // errorCause.
            synchronized(this@BannerController) { if (isActive && currentAd === ad) onAdFailed(status) }
        }

        override fun onAdClicked() = c.v()

        override fun onAdImpression() = c.x(format)
    }

    private fun cancelCallbacks() {
        mainHandler.removeCallbacksAndMessages(null)
        retryHandler.removeCallbacksAndMessages(null)
    }

    private fun reloadAdUnitIds() {
        currentIndex = 0
        adUnitIds.clear()
        // Copied under the factory's lock into a separate list, so changes in the factory are seen
        // only on the next show.
        adUnitIds += synchronized(factory) { factory.networkIds }
    }

    @Synchronized
    override fun onCreate() { isActive = false }

    @Synchronized
    override fun onDestroy() {
        isActive = false
        cancelCallbacks()
        currentAd?.destroy()
        currentAd = null
        currentIndex = 0
        failureCount = 0
        container?.removeAllViews()
        container?.visibility = View.GONE
        container = null
    }

    @Synchronized
    override fun onStop() {
        isActive = false
        cancelCallbacks()
        currentIndex = 0
        currentAd?.destroy()
        currentAd = null
    }
}
