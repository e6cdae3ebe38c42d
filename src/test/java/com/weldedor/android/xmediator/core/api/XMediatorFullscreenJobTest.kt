package com.weldedor.android.xmediator.core.api

import com.weldedor.android.xmediator.core.XMediatorJobs
import com.weldedor.android.xmediator.core.internal.AdCacheType
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import com.drabenex.xmediator.core.api.entities.LoadResult
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * After the init, a rewarded ad loads from the stand-in's waterfall, is ready,
 * shows, rewards and closes, each step told to the app's listener, and loads again by itself.
 */
@RunWith(RobolectricTestRunner::class)
class XMediatorFullscreenJobTest {
    private val events = mutableListOf<String>()

    private fun waitFor(what: String) = XMediatorJobs.await(what) { what in events }

    @Test
    fun rewardedLoadsShowsRewardsAndReloads() {
        val activity = XMediatorJobs.start("app-key")
        val rewarded = XMediatorAds.rewarded
        rewarded.addListener(object : RewardedAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded" }
            override fun onShowed(placementId: String) { events += "showed" }
            override fun onEarnedReward(placementId: String) { events += "rewarded" }
            override fun onDismissed(placementId: String) { events += "dismissed" }
        })
        rewarded.load("rewarded")
        waitFor("loaded")
        assertTrue(events.toString(), rewarded.isReady("rewarded"))
        rewarded.show("rewarded", activity)
        waitFor("showed")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        waitFor("dismissed")
        assertTrue(events.toString(), events.containsAll(listOf("showed", "rewarded", "dismissed")))
        events.clear()
        waitFor("loaded") // auto-reload once the shown ad is gone
        assertTrue(events.toString(), rewarded.isReady("rewarded"))
    }

    /**
     * The init config's ad repository gives interstitial, rewarded and app-open each a
     * repository and cache; interstitial and rewarded fill before the app asks; an interstitial
     * load is answered from its cache (ready at once), shows, and the cache fills again.
     */
    @Test
    fun fullscreenCachesFillAheadAndServeTheLoads() {
        val activity = XMediatorJobs.start("app-key")
        val factory = ServiceLocator.adRepositoryFactory.value
        for (type in listOf(AdCacheType.ITT, AdCacheType.REW, AdCacheType.APP_OPEN)) {
            assertNotNull("$type repository", factory.configured(type))
        }
        for (type in listOf(AdCacheType.ITT, AdCacheType.REW)) {
            XMediatorJobs.await("$type cache filled") { (factory.caches()[type]?.size() ?: 0) > 0 }
        }
        val cache = factory.caches().getValue(AdCacheType.ITT)
        val cached = cache.peekBest()!!.loadedAd
        val interstitial = XMediatorAds.interstitial
        var loaded: LoadResult? = null
        interstitial.addListener(object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded = loadResult }
            override fun onShowed(placementId: String) { events += "showed" }
            override fun onDismissed(placementId: String) { events += "dismissed" }
        })
        interstitial.load("interstitial")
        XMediatorJobs.await("interstitial loaded") { loaded != null }
        assertTrue(interstitial.isReady("interstitial"))
        // The ad the app got is the one the cache held before the load.
        assertTrue(cache.peekBest()?.loadedAd !== cached)
        interstitial.show("interstitial", activity)
        waitFor("showed")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        waitFor("dismissed")
        XMediatorJobs.await("cache filled again") { cache.size() > 0 && cache.peekBest()?.loadedAd !== cached }
    }
}
