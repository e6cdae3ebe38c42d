package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** The MAX family: the entry classes the core loads by name build their adapters from the config. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class XMediatorMaxNetworksTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun network(name: String) =
        Class.forName("com.drabenex.xmediator.mediation.applovin.$name").getDeclaredConstructor().newInstance() as MediationNetwork

    @Test
    fun postbidBuildsAdaptersForTheConfiguredAdUnit() = runBlocking {
        val postbid = network("XMediatorMaxPostbidMediationNetwork")
        val params = mapOf<String, Any>("adunit_id" to "max-unit", "adapter_ad_space" to "home")
        val interstitial = (postbid.createInterstitialAdapter(params, app, WeakReference(activity)) as Either.Success).value
        assertTrue(interstitial is ShowableFromAdSpace && interstitial is Expirable)
        val rewarded = (postbid.createRewardedAdapter(params, app, WeakReference(activity)) as Either.Success).value
        assertTrue(rewarded is RewardedAdapter)
        assertTrue((postbid.createAppOpenAdapter(params, app, WeakReference(activity)) as Either.Success).value is ShowableFromAdSpace)
        // Without an ad unit there is nothing to load.
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), postbid.createInterstitialAdapter(emptyMap(), app, WeakReference(activity)))
    }

    @Test
    fun biddingNeedsInitAndAWonBidToRender() = runBlocking {
        val max = network("XMediatorMaxMediationNetwork")
        // A won bid comes back as "cached_ad"; anything else is no render.
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), max.createInterstitialAdapter(mapOf("cached_ad" to "x"), app, WeakReference(activity)))
        // Child-directed traffic is refused before MAX starts.
        val refused = max.initialize(mapOf("sdk_key" to "key", "com_weldedor_xmediator_is_child_directed" to true), app, WeakReference(activity))
        assertTrue(refused is Either.Error)
        val slot = BidSlot(AdType.INTERSTITIAL, "max-bid-unit", BidType.MRAID, null, null)
        val bidder = (max as ClientBidderNetwork).createInterstitialBidderAdapter(BidderConfiguration(slot, ConsentConfiguration()))
        assertTrue(bidder is Either.Success)
    }
}
