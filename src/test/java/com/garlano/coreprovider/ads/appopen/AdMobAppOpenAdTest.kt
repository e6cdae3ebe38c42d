package com.garlano.coreprovider.ads.appopen

import android.app.Activity
import android.os.Looper
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** App-open ad: loads for its unit, shows once, and reports show, revenue and dismissal. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AdMobAppOpenAdTest {
    private val events = ArrayList<String>()
    private val callback = object : AppOpenCallback {
        override fun onDismiss() { events.add("dismiss") }
        override fun onEvent(event: Int, metadata: AdRequestLoadMetadata?) {}
        override fun onLoad(value: PaidAdValue?) { events.add("paid") }
        override fun onLoadError() { events.add("error") }
        override fun onLoaded() { events.add("loaded") }
        override fun onPrepare() { events.add("showed") }
        override fun onRetry(errorCode: Int) { events.add("retry") }
    }

    @Test
    fun loadsShowsAndDismisses() {
        MobileAds.initialize(RuntimeEnvironment.getApplication(), InitializationConfig.Builder("app-id").build(), null)
        val ad = AdMobAppOpenAd(SimpleAdsConfiguration("splash", AdNetwork2.ADMOB, "unit-1", false))
        ad.load2(false, callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ad.isAdLoaded())
        assertEquals(listOf("loaded"), events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(ad.show(activity))
        val adActivity = Robolectric.buildActivity(com.google.android.libraries.ads.mobile.sdk.common.AdActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup()
        assertTrue(ad.isShowing)
        adActivity.get().finish()
        adActivity.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "showed", "paid", "dismiss"), events)
        assertFalse(ad.isAdLoaded())
    }

    @Test
    fun emptyAdUnitFailsAndAsksForRetry() {
        MobileAds.initialize(RuntimeEnvironment.getApplication(), InitializationConfig.Builder("app-id").build(), null)
        val ad = AdMobAppOpenAd(SimpleAdsConfiguration("splash", AdNetwork2.ADMOB, "", false))
        ad.load2(false, callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ad.isAdLoaded())
        assertEquals(listOf("retry"), events)
    }

    @Test
    fun aLoadWithoutFillCanBeTriedAgain() {
        MobileAds.initialize(RuntimeEnvironment.getApplication(), InitializationConfig.Builder("app-id").build(), null)
        val ad = AdMobAppOpenAd(SimpleAdsConfiguration("splash", AdNetwork2.ADMOB, "fail-1", false))
        ad.load2(false, callback)
        shadowOf(Looper.getMainLooper()).idle()
        // the failed load is over, so the second one goes out and fails as well
        ad.load2(false, callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ad.isAdLoaded())
        assertEquals(listOf("retry", "retry"), events)
    }
}
