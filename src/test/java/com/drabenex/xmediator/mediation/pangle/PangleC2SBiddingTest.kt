package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.AdapterTests
import com.drabenex.xmediator.mediation.AdapterTests.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference
import java.time.Duration

/** Pangle C2S: a client bid for a rewarded slot, then the won bid rendered and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PangleC2SBiddingTest {
    private val app: Application = AdapterTests.app()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consent = AdapterTests.consent()
    private val network = AdapterTests.network("pangle.XMediatorPangleC2SNetwork")

    private fun videoBid(slotId: String): Either<AdapterLoadError, BidderAdapterResponse> {
        val configuration = BidderConfiguration(BidSlot(AdType.REWARDED, slotId, BidType.VAST, null, null), ConsentConfiguration())
        val bidder = (await { (network as ClientBidderNetwork).createVideoBidderAdapter(configuration) } as Either.Success).value
        return await { (bidder as BidderAdapter).getBids() }
    }

    @Test
    fun bidsForARewardedSlotThenShowsTheWonBid() {
        assertEquals(Either.Success(Unit), await { (network as MediationNetwork).initialize(consent + ("app_id" to "pangle-app"), app, WeakReference(activity)) })
        val bid = (videoBid("rewarded-slot") as Either.Success).value
        assertTrue(bid.price!! > 0f)
        assertEquals(BidType.VAST, bid.bidType)

        // The won bid comes back in the load params under the key the bidder cached it with.
        @Suppress("UNCHECKED_CAST")
        val params = consent + (bid.caches as Map<String, Any>)
        val ad = (await { (network as MediationNetwork).createRewardedAdapter(params, app, WeakReference(activity)) } as Either.Success).value as FullscreenAdapter
        val events = mutableListOf<String>()
        ad.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) { events += "loaded" }
            override fun onFailedToLoad(error: AdapterLoadError) { events += "failed" }
        }
        ad.showListener = object : AdapterShowListener {
            override fun onShowed() { events += "showed" }
            override fun onClicked() {}
            override fun onDismissed() { events += "dismissed" }
            override fun onFailedToShow(error: AdapterShowError) { events += "failedToShow" }
            override fun onNetworkImpression(info: AdapterImpressionInfo?) {}
        }
        ad.load()
        ad.show(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(events.toString(), events.containsAll(listOf("loaded", "showed", "dismissed")))
    }

    @Test
    fun aSlotWithNoFillIsARequestFailedBid() {
        await { (network as MediationNetwork).initialize(consent + ("app_id" to "pangle-app"), app, WeakReference(activity)) }
        assertTrue(((videoBid("fail-slot") as Either.Error).error) is AdapterLoadError.RequestFailed)
        // Without a won bid there is nothing to render.
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration),
            await { (network as MediationNetwork).createRewardedAdapter(consent, app, WeakReference(activity)) })
    }

    /** The waterfall (non-bid) adapters: what the mediation layer reads in onLoaded is already there. */
    @Test
    fun waterfallBannerAndInterstitialHoldTheirAdWhenTheyReportLoaded() {
        val mediation = AdapterTests.network("pangle.XMediatorPangleMediationNetwork") as MediationNetwork
        await { mediation.initialize(consent + ("app_id" to "pangle-app"), app, WeakReference(activity)) }
        val params = consent + ("placement_id" to "pangle-slot")
        val banner = (await { mediation.createBannerAdapter(BannerSize.Phone, params, app, WeakReference(activity)) } as Either.Success).value as BannerAdapter
        val interstitial = (await { mediation.createInterstitialAdapter(params, app, WeakReference(activity)) } as Either.Success).value as FullscreenAdapter
        val seen = mutableListOf<String>()
        banner.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) { seen += "banner view ${banner.view != null}" }
            override fun onFailedToLoad(error: AdapterLoadError) { seen += "banner failed" }
        }
        interstitial.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) { seen += "interstitial ready ${interstitial.isReady()}" }
            override fun onFailedToLoad(error: AdapterLoadError) { seen += "interstitial failed" }
        }
        banner.load()
        interstitial.load()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("banner view true", "interstitial ready true"), seen)
    }
}
