package com.weldedor.android.xmediator.core.api

import com.weldedor.android.xmediator.core.XMediatorJobs
import com.drabenex.xmediator.core.api.entities.LoadResult
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Issue 7 job 2: after the init, a rewarded ad loads from the stand-in's waterfall, is ready,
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
}
