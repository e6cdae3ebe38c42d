package io.cloudx.sdk

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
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

/** A banner and an MREC from the local CloudX server: loaded into the view, revenue at the impression. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudXBannerTest {

    private val events = mutableListOf<String>()

    @After
    fun tearDown() = CloudX.deinitialize()

    private fun listenTo(view: CloudXAdView) {
        val listener = object : CloudXAdViewListener, CloudXAdRevenueListener {
            override fun onAdLoaded(cloudXAd: CloudXAd) { events.add("loaded ${cloudXAd.adFormat}") }
            override fun onAdLoadFailed(adUnitId: String, cloudXError: CloudXError) { events.add("failed ${cloudXError.message}") }
            override fun onAdClicked(cloudXAd: CloudXAd) {}
            override fun onAdExpanded(cloudXAd: CloudXAd) {}
            override fun onAdCollapsed(cloudXAd: CloudXAd) {}
            override fun onAdRevenuePaid(cloudXAd: CloudXAd) { events.add("revenue ${cloudXAd.revenue}") }
        }
        view.listener = listener
        view.revenueListener = listener
    }

    @Test
    fun bannerAndMrecLoadIntoTheViewAndPayAtImpression() {
        val app = RuntimeEnvironment.getApplication()
        initializeCloudX("test-app-key", events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = CloudX.createBanner(activity, "banner")
        listenTo(banner)
        activity.setContentView(banner)
        idleUntil { events.size >= 2 }
        assertEquals(listOf("loaded BANNER", "revenue 4.0E-4"), events)
        assertTrue(banner.getChildAt(0) is WebView)
        banner.destroy()

        events.clear()
        val mrec = CloudX.createMREC(activity, "mrec")
        listenTo(mrec)
        activity.setContentView(mrec)
        idleUntil { events.size >= 2 }
        assertEquals(listOf("loaded MREC", "revenue 9.0E-4"), events)
        mrec.destroy()
    }

    @Test
    fun unknownAdUnitFailsToLoad() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = CloudX.createBanner(activity, "banner")
        listenTo(banner)
        banner.load()
        assertEquals(1, events.size)
        assertTrue(events[0], events[0].startsWith("failed"))
    }
}
