package io.cloudx.sdk

import android.app.Activity
import android.os.Looper
import io.cloudx.sdk.internal.renderer.vast.VastAdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Initialize, then load and show a rewarded ad from the local CloudX server (stubs/servers/cloudx.py). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudXRewardedTest {

    private val events = mutableListOf<String>()
    private var revenue: CloudXAd? = null

    @After
    fun tearDown() = CloudX.deinitialize()

    @Test
    fun rewardedAdRewardsTheUserWhenClosed() {
        assumeTrue("stubs/servers/cloudx.py is not running", serverRunning())
        val app = RuntimeEnvironment.getApplication()
        initializeCloudX("test-app-key", events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = CloudX.createRewarded(activity, "rewarded")
        ad.listener = recordingRewardedListener(events)
        ad.revenueListener = object : CloudXAdRevenueListener {
            override fun onAdRevenuePaid(cloudXAd: CloudXAd) { revenue = cloudXAd }
        }
        ad.load()
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("loaded CloudX"), events)
        assertTrue(ad.isAdReady)

        ad.show(activity)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VastAdActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(VastAdActivity::class.java, intent).setup()
        idleUntil { "displayed" in events }
        assertNotNull(revenue)
        assertEquals(0.004, revenue!!.revenue, 1e-9)

        screen.get().onBackPressed()
        screen.destroy()
        idleUntil { "hidden" in events }
        assertEquals(listOf("loaded CloudX", "displayed", "rewarded 10 coins", "hidden"), events)
        assertTrue(!ad.isAdReady)
    }
}
