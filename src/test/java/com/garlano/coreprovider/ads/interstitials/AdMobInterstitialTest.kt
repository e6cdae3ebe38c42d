package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import android.os.Looper
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.AdActivity
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** AdMob interstitial: loads, shows in the ad activity, reports impression, revenue and dismissal; nothing loaded shows nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AdMobInterstitialTest {
    private val events = ArrayList<String>()
    private val listener = object : InterstitialListener2 {
        override fun onAdClicked() { events.add("clicked") }
        override fun onAdImpression() { events.add("impression") }
        override fun onDismiss() { events.add("dismiss") }
        override fun onLoadFailed(shouldRetryRequest: Boolean) { events.add("failed") }
        override fun onLoaded() { events.add("loaded") }
        override fun onRevenue(value: PaidAdValue) { events.add("paid") }
        override fun onStateChanged(state: Int, metadata: AdRequestLoadMetadata) { events.add("state$state") }
    }

    @Before
    fun startSdk() {
        MobileAds.initialize(RuntimeEnvironment.getApplication(), InitializationConfig.Builder("app-id").build(), null)
    }

    private fun config(unit: String) = InterstitialAdsConfiguration("admob_normal", AdNetwork2.ADMOB, unit, false, null, true)

    @Test
    fun loadsShowsAndDismisses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = AdMobInterstitial(config("unit-1"), false)
        ad.load(activity, false, null, listener, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "state1"), events)
        assertTrue(ad.getMetadata()!!.initialized)

        assertTrue(ad.show(activity))
        val adActivity = Robolectric.buildActivity(AdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        adActivity.get().finish()
        adActivity.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "state1", "impression", "paid", "dismiss"), events)
    }

    @Test
    fun emptyUnitIsRefusedAndNothingShows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = AdMobInterstitial(config(""), false)
        assertThrows(RuntimeException::class.java) { ad.load(activity, false, null, listener, "") }
        assertFalse(ad.show(activity))
        assertEquals(emptyList<String>(), events)
    }
}
