package io.cloudx.sdk

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Initialize, then load and show an interstitial from the local CloudX server (stubs/servers/cloudx.py). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudXInterstitialTest {

    private val events = mutableListOf<String>()

    @After
    fun tearDown() = CloudX.deinitialize()

    @Test
    fun interstitialLoadsShowsAndReportsRevenue() {
        initializeCloudX("test-app-key", events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = CloudX.createInterstitial(activity, "interstitial")
        ad.listener = RecordingListener(events)
        val revenue = loadShowAndClose(ad, { ad.isAdReady() }, activity, events)
        assertEquals(0.0025, revenue.revenue, 1e-9)
        assertEquals(listOf("loaded CloudX", "displayed", "hidden"), events)
    }
}
