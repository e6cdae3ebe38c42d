package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.XMediatorJobs
import com.weldedor.android.xmediator.core.XMediatorJobs.await
import com.unity3d.ads.metadata.MetaData
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * With the app key whose settings at the mediation stand-in turn on the consent
 * information and the two event trackers ("toggles-app-key"), the app's consent reaches the
 * networks the init starts, and the ad-opportunity and app-event trackers send their events to
 * the stand-in's events API.
 */
@RunWith(RobolectricTestRunner::class)
class XMediatorTogglesJobTest {

    /** Starts the SDK with the app's consent; a second start in the same process is refused, the first one stands. */
    private fun start(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var told = false
        val consent = ConsentInformation(isChildDirected = true, doNotSell = true)
        XMediatorAds.startWith(activity, "toggles-app-key", InitSettings(consentInformation = consent)) { told = true }
        await("init") { told }
        return activity
    }

    @Test
    fun theAppsConsentReachesTheNetworksTheInitStarts() {
        start()
        // Unity's network applies the consent parameters as its privacy metadata.
        await("Unity started with the consent") { MetaData.get("user.nonbehavioral") != null }
        assertEquals(false, MetaData.get("privacy.consent"))
        assertEquals(true, MetaData.get("user.nonbehavioral"))
    }

    /** A load goes through its network's start too: Moloco's network, up since the init, applies the consent as its privacy. */
    @Test
    fun theAppsConsentReachesTheNetworksALoadGoesThrough() {
        start()
        await("Unity started with the consent, Moloco up") { MetaData.get("user.nonbehavioral") == true && Moloco.isInitialized() }
        var loaded = false
        XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { loaded = loaded || placementId == "moloco_interstitial" }
        })
        XMediatorAds.interstitial.load("moloco_interstitial") // served by Moloco only at the stand-in
        await("the Moloco interstitial") { loaded }
        assertEquals(true, MolocoPrivacy.getPrivacySettings().isAgeRestrictedUser)
        assertEquals(true, MolocoPrivacy.getPrivacySettings().isDoNotSell)
    }

    @Test
    fun theTrackersSendTheirEventsToTheStandIn() {
        start()
        await("the trackers' toggles") {
            XMediatorToggles.isAppEventTrackerEnabled && XMediatorToggles.isAdOpportunityEventTrackerEnabled
        }
        val earlier = XMediatorJobs.reportedEvents().size
        XMediatorAds.eventTracker.trackAppEvent(AppEvent("level_up"))
        XMediatorAds.eventTracker.trackAdOpportunity(AdOpportunityEvent(AdType.INTERSTITIAL, "level_end"))
        fun reported(name: String) = XMediatorJobs.reportedEvents().drop(earlier).filter { it["name"].asString == name }
        await("both events at the stand-in") { reported("AppEvent").isNotEmpty() && reported("AdOpportunity").isNotEmpty() }
        assertEquals("level_up", reported("AppEvent").single()["data"].asJsonObject["name"].asString)
        assertEquals("level_end", reported("AdOpportunity").single()["data"].asJsonObject["adSpace"].asString)
    }
}
