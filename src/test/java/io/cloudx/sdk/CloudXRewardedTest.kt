package io.cloudx.sdk

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Initialize, then load and show a rewarded ad from the local CloudX server (stubs/servers/cloudx.py). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudXRewardedTest {

    private val events = mutableListOf<String>()

    @After
    fun tearDown() = CloudX.deinitialize()

    @Test
    fun rewardedAdRewardsTheUserWhenClosed() {
        initializeCloudX("test-app-key", events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = CloudX.createRewarded(activity, "rewarded")
        ad.listener = RecordingListener(events)
        val revenue = loadShowAndClose(ad, { ad.isAdReady }, activity, events)
        assertEquals(0.004, revenue.revenue, 1e-9)
        assertEquals(listOf("loaded CloudX", "displayed", "rewarded 10 coins", "hidden"), events)
    }
}
