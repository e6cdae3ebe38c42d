package com.drabenex.xmediator.mediation.aps

import com.drabenex.xmediator.mediation.AdapterTests
import com.drabenex.xmediator.mediation.AdapterTests.await
import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** Amazon APS: a client bid rendered by the SDK's own banner, and a bid handed to MAX. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ApsClientBiddingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consent = ConsentConfiguration(hasUserConsent = true, doNotSell = false, isChildDirected = false)

    // The core loads the network by the class name the init config gives.
    private val network = Class.forName("com.drabenex.xmediator.mediation.aps.XMediatorApsMediationNetwork")
        .getDeclaredConstructor().newInstance()

    private fun init(targetMediation: String) = await {
        (network as MediationNetwork).initialize(
            mapOf("app_id" to "aps-app", "target_mediation" to targetMediation, "com_weldedor_xmediator_is_child_directed" to false),
            app,
            WeakReference(activity),
        )
    }

    @Test
    fun bidsForABannerAndRendersTheWonBid() {
        assertEquals(Either.Success(Unit), init("x3m"))
        val configuration = BannerBidderConfiguration(BidSlot(AdType.BANNER, "slot-320x50", BidType.MRAID, null, null), consent, BannerSize.Phone)
        val bidder = (await { (network as ClientBidderNetwork).createBannerBidderAdapter(configuration) } as Either.Success).value as BidderAdapter

        val bid = (await { bidder.getBids() } as Either.Success).value
        @Suppress("UNCHECKED_CAST")
        val caches = bid.caches as Map<String, Any>
        assertTrue((caches["keywords"] as String).contains("amzn_format:mraid"))
        assertNotNull(bid.bidInfo!!["hashed_ecpm"])

        assertNotNull(AdapterTests.loadedBanner(network, caches, activity)?.view)
    }

    @Test
    fun withMaxAsTargetTheBidGoesToMaxMediationAps() {
        assertEquals(Either.Success(Unit), init("max"))
        val configuration = BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "slot-max-inter", BidType.MRAID, null, null), consent)
        val bidder = (await { (network as ClientBidderNetwork).createInterstitialBidderAdapter(configuration) } as Either.Success).value as BidderAdapter

        assertEquals(Either.Error(AdapterLoadError.Skipped("Max Mediation will handle APS response")), await { bidder.getBids() })
        assertEquals("amazon_ad_response", MaxMediationAPS.popResponseFor("slot-max-inter")?.first)
        // A slot id is bid for once only.
        assertEquals(Either.Error(AdapterLoadError.Skipped("Slot Id slot-max-inter was already used")), await { bidder.getBids() })
    }

    @Test
    fun aFailedBidIsARequestFailedError() {
        assertEquals(Either.Success(Unit), init("x3m"))
        val configuration = BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "fail-slot", BidType.MRAID, null, null), consent)
        val bidder = (await { (network as ClientBidderNetwork).createInterstitialBidderAdapter(configuration) } as Either.Success).value as BidderAdapter
        val error = (await { bidder.getBids() } as Either.Error).error
        assertTrue(error is AdapterLoadError.RequestFailed)
    }
}
