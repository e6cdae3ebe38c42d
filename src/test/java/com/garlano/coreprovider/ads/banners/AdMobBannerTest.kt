package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** AdMob banner: loads for its unit, reports load, impression and revenue once on screen; an empty unit fails. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AdMobBannerTest {
    private val events = ArrayList<String>()
    private var lastMetadata: AdRequestLoadMetadata? = null
    private val listener = object : BannerListener2 {
        override fun onLoaded() { events.add("loaded") }
        override fun onLoad(value: PaidAdValue) { events.add("paid") }
        override fun onEvent(eventType: Int, metadata: AdRequestLoadMetadata) { events.add("event$eventType"); lastMetadata = metadata }
        override fun onLoadFailed(status: Int, shouldRetry: Boolean) { events.add("failed$status") }
        override fun onAdClicked() { events.add("clicked") }
        override fun onAdImpression() { events.add("impression") }
    }

    @Before
    fun startSdk() {
        MobileAds.initialize(RuntimeEnvironment.getApplication(), InitializationConfig.Builder("app-id").build(), null)
    }

    @Test
    fun loadsAndReportsImpressionOnScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = AdMobBanner(BannerAdsConfiguration("admob_normal", AdNetwork2.ADMOB, "unit-1", false, null, null), false)
        banner.load(activity, false, null, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "event1"), events)
        assertTrue(lastMetadata!!.initialized)

        val container = FrameLayout(activity)
        activity.setContentView(container)
        container.addView(banner.getBanner()!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "event1", "impression", "event2", "paid"), events)
        banner.destroy()
    }

    @Test
    fun emptyUnitFailsOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = AdMobBanner(BannerAdsConfiguration("admob_normal", AdNetwork2.ADMOB, "", false, null, null), false)
        banner.load(activity, false, null, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed3", "event1"), events)
        assertEquals(3, lastMetadata!!.errorCause)
    }
}
