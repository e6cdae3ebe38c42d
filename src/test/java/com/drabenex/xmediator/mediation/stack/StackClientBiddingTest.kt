package com.drabenex.xmediator.mediation.stack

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
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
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

/** BidMachine (Stack): a client bid, then the won bid rendered as a banner. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StackClientBiddingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    // The core loads the network by the class name the init config gives.
    private val network = Class.forName("com.drabenex.xmediator.mediation.stack.XMediatorStackMediationNetwork")
        .getDeclaredConstructor().newInstance()

    private fun bannerBid(): Either<AdapterLoadError, BidderAdapterResponse> {
        val configuration = BannerBidderConfiguration(
            BidSlot(AdType.BANNER, "slot-1", BidType.MRAID, null, null),
            ConsentConfiguration(hasUserConsent = true, doNotSell = false, isChildDirected = false),
            BannerSize.Phone,
        )
        val bidder = (await { (network as ClientBidderNetwork).createBannerBidderAdapter(configuration) } as Either.Success).value
        return await { (bidder as BidderAdapter).getBids() }
    }

    @Test
    fun bidsForABannerSlotAndRendersTheWonBid() {
        val init = await { (network as MediationNetwork).initialize(mapOf("seller_id" to "1"), app, WeakReference(activity)) }
        assertEquals(Either.Success(Unit), init)

        val bid = (bannerBid() as Either.Success).value
        assertTrue(bid.price!! > 0f)
        assertEquals(BidType.MRAID, bid.bidType)

        // The won bid comes back in the load params under the key the bidder cached it with.
        @Suppress("UNCHECKED_CAST")
        val params = bid.caches as Map<String, Any>
        assertNotNull(AdapterTests.loadedBanner(network, params, activity)?.view)
    }

    @Test
    fun aBannerWithoutAWonBidIsInvalidConfiguration() {
        val result = await { (network as MediationNetwork).createBannerAdapter(BannerSize.Phone, emptyMap(), app, WeakReference(activity)) }
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), result)
    }
}
