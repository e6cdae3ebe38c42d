package io.cloudx.adapter.googlewaterfall

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.common.AdActivity
import io.cloudx.sdk.CloudX
import io.cloudx.sdk.CloudXAd
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXAdView
import io.cloudx.sdk.CloudXAdViewListener
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXInterstitialListener
import io.cloudx.sdk.RecordingListener
import io.cloudx.sdk.idleUntil
import io.cloudx.sdk.initializeCloudX
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The config's GoogleWaterfall bidder (stubs/servers/data/cloudx.json) starts the Google ads SDK
 * (stand-in) with the manifest's app id and preloads its placements; the waterfall's bids are then
 * served from those preloaded ads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudXGoogleWaterfallTest {

    private val events = mutableListOf<String>()

    @After
    fun tearDown() = CloudX.deinitialize()

    @Test
    fun rewardedBidIsServedFromThePreloadedAdAndRewards() {
        val app = RuntimeEnvironment.getApplication()
        initializeCloudX("googlewaterfall-app-key", events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = CloudX.createRewarded(activity, "gw_rewarded")
        ad.listener = RecordingListener(events)
        ad.load()
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("loaded GoogleWaterfall"), events)
        assertTrue(ad.isAdReady)

        ad.show(activity)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AdActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AdActivity::class.java, intent).setup()
        idleUntil { "displayed" in events }
        screen.get().finish()
        screen.destroy()
        idleUntil { "hidden" in events }
        assertEquals(listOf("loaded GoogleWaterfall", "displayed", "rewarded 5 coins", "hidden"), events)
    }

    @Test
    fun gamPlacementIsNotPreloadedSoItsAdUnitGetsNoBid() {
        initializeCloudX("googlewaterfall-app-key", events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = CloudX.createInterstitial(activity, "gw_gam_interstitial")
        ad.listener = object : CloudXInterstitialListener {
            override fun onAdLoaded(cloudXAd: CloudXAd) { events.add("loaded ${cloudXAd.networkName}") }
            override fun onAdLoadFailed(adUnitId: String, cloudXError: CloudXError) { events.add("loadFailed") }
            override fun onAdDisplayed(cloudXAd: CloudXAd) {}
            override fun onAdDisplayFailed(cloudXAd: CloudXAd, cloudXError: CloudXError) {}
            override fun onAdHidden(cloudXAd: CloudXAd) {}
            override fun onAdClicked(cloudXAd: CloudXAd) {}
        }
        ad.load()
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("loadFailed"), events)
    }

    @Test
    fun bannerBidShowsThePrefetchedAdView() {
        initializeCloudX("googlewaterfall-app-key", events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner: CloudXAdView = CloudX.createBanner(activity, "gw_banner")
        val listener = object : CloudXAdViewListener, CloudXAdRevenueListener {
            override fun onAdLoaded(cloudXAd: CloudXAd) { events.add("loaded ${cloudXAd.networkName}") }
            override fun onAdLoadFailed(adUnitId: String, cloudXError: CloudXError) { events.add("failed ${cloudXError.message}") }
            override fun onAdClicked(cloudXAd: CloudXAd) {}
            override fun onAdExpanded(cloudXAd: CloudXAd) {}
            override fun onAdCollapsed(cloudXAd: CloudXAd) {}
            override fun onAdRevenuePaid(cloudXAd: CloudXAd) { events.add("revenue") }
        }
        banner.listener = listener
        banner.revenueListener = listener
        activity.setContentView(banner)
        idleUntil { events.size >= 2 }
        assertEquals(listOf("loaded GoogleWaterfall", "revenue"), events)
        assertTrue(banner.getChildAt(0) is AdView)
        banner.destroy()
    }
}
