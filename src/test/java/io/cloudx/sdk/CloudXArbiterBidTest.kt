package io.cloudx.sdk

import io.cloudx.sdk.internal.realizedprice.RealizedPrice
import io.cloudx.sdk.internal.realizedprice.RealizedPriceStore
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudXArbiterBidTest {

    private val cloudXAd = CloudXAd(
        adUnitId = "interstitial", adFormat = CloudXAdFormat.INTERSTITIAL, networkName = "CloudX",
        networkPlacement = null, placement = null, revenue = 0.0025,
        adValues = mapOf("auction_payload" to "a", "bid_payload" to "b"),
    )

    @Test
    fun highestBidAcrossPlatformsWinsWithCpmsPerImpression() {
        val cloudX = CloudXArbiterBid.cloudX(cloudXAd)
        val levelPlay = CloudXArbiterBid.levelPlay("ironsource", 0.002, "BID")
        // 3.0 CPM is 0.003 per impression: above CloudX's 0.0025
        val pubmatic = CloudXArbiterBid.pubmatic(3.0)
        val bids = CloudXArbiterConfiguration.builder(cloudX, levelPlay, pubmatic).build().bids
        assertSame(pubmatic, highestPlaintextBid(bids))
    }

    @Test
    fun adMobWithoutManualPriceUsesStoredRealizedCpmOrStaysUnpriced() {
        val adMob = CloudXArbiterBid.adMob("admob-unit")
        val custom = CloudXArbiterBid.custom("other", "net", Double.NaN, CloudXArbiterPrecision.ESTIMATED)
        // unpriced AdMob loses even to a zero-revenue (NaN made 0) custom bid
        assertSame(custom, highestPlaintextBid(listOf(adMob, custom)))
        val store = object : RealizedPriceStore {
            override fun get(adUnitId: String) = if (adUnitId == "admob-unit") RealizedPrice(5.0, 0L) else null
        }
        assertSame(adMob, highestPlaintextBid(listOf(adMob, custom), store))
    }

    @Test
    fun blankAdUnitDropsTheManualPrice() {
        val gam = CloudXArbiterBid.gam("", manualRevenuePerImpressionUSD = 0.5)
        assertNull(highestPlaintextBid(listOf(gam)))
    }
}
