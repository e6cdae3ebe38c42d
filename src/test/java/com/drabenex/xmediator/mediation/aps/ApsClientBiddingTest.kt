package com.drabenex.xmediator.mediation.aps

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.time.Duration

/** Job 2 for Amazon APS: a client bid rendered by the SDK's own banner, and a bid handed to MAX. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ApsClientBiddingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consent = ConsentConfiguration(hasUserConsent = true, doNotSell = false, isChildDirected = false)

    // The core loads the network by the class name the init config gives.
    private val network = Class.forName("com.drabenex.xmediator.mediation.aps.XMediatorApsMediationNetwork")
        .getDeclaredConstructor().newInstance()

    private fun <T> await(block: suspend () -> T): T {
        val deferred = CoroutineScope(Dispatchers.Unconfined).async { block() }
        repeat(20) { if (!deferred.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        return runBlocking { deferred.await() }
    }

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

        val banner = (await { (network as MediationNetwork).createBannerAdapter(BannerSize.Phone, caches, app, WeakReference(activity)) } as Either.Success).value as BannerAdapter
        var loaded = false
        banner.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) { loaded = true }
            override fun onFailedToLoad(error: AdapterLoadError) {}
        }
        banner.load()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(loaded)
        assertNotNull(banner.view)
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
