package com.weldedor.xmediator.tools.mibefen

import com.drabenex.xmediator.mediation.AdapterTests.await
import android.app.Application
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.seconds

/** The ad-quality plugin the init response names: loaded by class name, initialized, monitoring and blocking an ad. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MibeFenAdQualityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val service = Class.forName("com.weldedor.xmediator.tools.mibefen.MibeFenAdQuality")
        .getDeclaredConstructor().newInstance() as AdQualityService

    private fun config(params: Map<String, Any?>) = AdQualityServiceConfiguration("MibeFen", MibeFenAdQuality::class.java.name, params, 5.seconds)

    @Test
    fun initializesThenMonitorsAndBlocksAnInterstitial() {
        val ad = Any()
        val info = AdQualityAdInfo(ad, "unit-1", AdType.INTERSTITIAL, AdQualityMediation.MAX)
        // Before MibeFen is initialized every ad gets an empty monitor that lets it show.
        assertTrue(service.monitor(info) is EmptyAdQualityAdMonitor)

        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), await { service.initialize(app, config(emptyMap())) })
        assertEquals(Either.Success(Unit), await { service.initialize(app, config(mapOf("api_key" to "key-1", "test" to "true"))) })
        assertTrue(MibeFen.isInitialized())

        val monitor = service.monitor(info)
        assertTrue(monitor is InterstitialAdMonitor)
        val blocked = mutableListOf<AdQualityAdBlockedInfo>()
        val listener = object : AdQualityAdMonitorListener {
            override fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) { blocked += blockedInfo }
        }
        assertEquals("init", monitor.start(listener, "init"))
        assertTrue(monitor.canShow())
        assertEquals(ad, monitor.getAdToShow())

        MibeFen.reportAd(ad)
        assertFalse(monitor.canShow())
        // MibeFen tells the wrapper it was given; the SDK's listener hears the reasons.
        val wrapper = com.weldedor.xmediator.tools.mibefen.listener.MibeFenListenerWrapper(listener, info, true) as AHListener
        wrapper.onAdBlocked(ad, "unit-1", AdFormat.INTERSTITIAL, arrayOf("bad creative"))
        assertEquals("bad creative", blocked.single().reason)
    }

    @Test
    fun targetedNetworkIdsWithAnEmptyEntryAreAnInvalidConfiguration() {
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration),
            await { service.initialize(app, config(mapOf("api_key" to "key-1", "targeted_networks_ids" to "3,7,"))) })
    }
}
