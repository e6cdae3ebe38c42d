package com.weldedor.android.xmediator.core.banner

import com.weldedor.android.xmediator.core.XMediatorJobs
import com.weldedor.android.xmediator.core.XMediatorJobs.await
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.garlano.coreprovider.ads.banners.BannerListener2
import com.garlano.coreprovider.ads.banners.XMediatorBanner
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Banner: the app's XMediator network starts the SDK against the mediation stand-in, its
 * banner controller creates the "banner" placement, the app places the view, the network's ad view
 * shows in it with an impression (which reaches the stand-in's events API too), and the banner
 * reloads itself once its refresh time has passed on screen (not while the view is off screen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BannerJobTest {

    @Test
    fun theBannerIsPlacedShownAndRefreshed() {
        val activity = XMediatorJobs.start("default")

        val loads = mutableListOf<LoadResult>()
        XMediatorAds.banner.addListener(object : BannerAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) {
                loads += loadResult
            }
        })
        val events = mutableListOf<String>()
        val banner = XMediatorBanner(BannerAdsConfiguration("home", AdNetwork2.X3M, "banner", false, null, null))
        banner.load(activity, true, null, object : BannerListener2 {
            override fun onLoaded() { events += "loaded" }
            override fun onLoad(value: PaidAdValue) { events += "paid" }
            override fun onEvent(eventType: Int, metadata: AdRequestLoadMetadata) {}
            override fun onLoadFailed(status: Int, shouldRetry: Boolean) { events += "failed" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdImpression() { events += "impression" }
        })
        await("first load") { loads.size == 1 }

        // Off screen the refresh time does not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(1, loads.size)

        val view = banner.banner as ViewGroup
        activity.setContentView(view)
        await("impression") { "impression" in events }
        await("the impression at the stand-in's events API") {
            XMediatorJobs.reportedEvents().any { it["data"].asJsonObject["adType"]?.asString == "BANNER" }
        }
        // The network's ad view sits in the banner's frame.
        val frame = view.getChildAt(0) as ViewGroup
        assertEquals(1, frame.childCount)
        val firstAd = frame.getChildAt(0)

        // After the refresh time on screen the banner loads again and swaps the ad view in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        await("refresh") { loads.size == 2 }
        assertTrue(view.parent != null)
        assertTrue(frame.getChildAt(0) !== firstAd)
    }
}
