package io.cloudx.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Initialize, then load a native ad from the local CloudX server (stubs/servers/cloudx.py), bind and click it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudXNativeTest {

    private val events = mutableListOf<String>()
    private var revenue: CloudXAd? = null
    private var loaded: CloudXNativeAd? = null

    @After
    fun tearDown() = CloudX.deinitialize()

    @Test
    fun nativeAdLoadsBindsAndOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        initializeCloudX("test-app-key", events)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loader = CloudX.createNativeAdLoader(activity, "native")
        loader.listener = object : CloudXNativeAdListener {
            override fun onAdLoaded(cloudXAd: CloudXAd, nativeAd: CloudXNativeAd) { loaded = nativeAd; events.add("loaded ${cloudXAd.networkName}") }
            override fun onAdLoadFailed(adUnitId: String, cloudXError: CloudXError) { events.add("loadFailed ${cloudXError.message}") }
            override fun onAdClicked(cloudXAd: CloudXAd) { events.add("clicked") }
        }
        loader.revenueListener = object : CloudXAdRevenueListener {
            override fun onAdRevenuePaid(cloudXAd: CloudXAd) { revenue = cloudXAd }
        }
        loader.load()
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("loaded CloudX"), events)
        val ad = loaded!!
        assertEquals("Country hits all day", ad.title)
        assertEquals(4.5, ad.starRating!!, 1e-9)
        assertTrue(ad.icon!!.uri.toString().endsWith("/icon.png"))

        val title = TextView(activity)
        val cta = Button(activity)
        val view = CloudXNativeAdView(activity).apply { titleView = title; callToActionView = cta; addView(title); addView(cta) }
        assertTrue(ad.prepareForInteraction(listOf(cta), view))
        assertEquals("Country hits all day", title.text.toString())
        assertEquals("Install", cta.text.toString())
        assertNotNull(revenue)
        assertEquals(0.0007, revenue!!.revenue, 1e-9)

        cta.performClick()
        assertEquals(listOf("loaded CloudX", "clicked"), events)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/", opened.dataString)
        loader.destroy()
    }
}
