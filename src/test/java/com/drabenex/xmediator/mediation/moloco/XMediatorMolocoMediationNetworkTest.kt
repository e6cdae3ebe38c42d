package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.mediation.AdapterTests.await
import com.drabenex.xmediator.mediation.AdapterTests.Events
import android.app.Activity
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.time.Duration

/** Moloco: init with the consent params, load and show, errors, bid token. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class XMediatorMolocoMediationNetworkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val network = XMediatorMolocoMediationNetwork()

    private val initParams = mapOf<String, Any>(
        "app_key" to "app-1",
        "bid_mediation_name" to "XMediator",
        "bid_mediation_version" to "1.0",
        "com_drabenex_xmediator_has_user_consent" to true,
        "com_drabenex_xmediator_do_not_sell" to false,
        "com_weldedor_xmediator_is_child_directed" to false,
        "com_drabenex_xmediator_economic_area" to "eea",
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun interstitial(adUnitId: String): FullscreenAdapter {
        val result = await { network.createInterstitialAdapter(mapOf("ad_unit_id" to adUnitId), app, WeakReference(activity)) }
        return (result as Either.Success).value as FullscreenAdapter
    }

    @Test
    fun initializesThenLoadsAndShowsAnInterstitial() {
        assertEquals(Either.Success(Unit), await { network.initialize(initParams, app, WeakReference(activity)) })
        assertEquals(Either.Success(true), await { network.isInitialized(initParams, app) })

        val adapter = interstitial("interstitial-1")
        val events = Events()
        adapter.loadListener = events
        adapter.showListener = events
        adapter.load()
        idle()
        assertEquals(listOf("loaded"), events.log)
        assertTrue(adapter.isReady())

        adapter.show(activity)
        idle()
        assertEquals(listOf("loaded", "showed", "dismissed"), events.log)
    }

    @Test
    fun aFailedLoadIsARequestFailedWithTheNetworkError() {
        await { network.initialize(initParams, app, WeakReference(activity)) }
        val adapter = interstitial("fail-1")
        val events = Events()
        adapter.loadListener = events
        adapter.load()
        idle()
        val error = events.loadError as AdapterLoadError.RequestFailed
        assertEquals("AD_LOAD_FAILED", error.errorName)
    }

    @Test
    fun missingParamsAreInvalidConfiguration() {
        assertEquals(Either.Error(AdapterLoadError.Initialization), await { network.initialize(mapOf("app_key" to "a"), app, WeakReference(activity)) })
        assertEquals(
            Either.Error(AdapterLoadError.InvalidConfiguration),
            await { network.createInterstitialAdapter(emptyMap(), app, WeakReference(activity)) }
        )
    }

    @Test
    fun serverBidderGivesTheBidTokenAsBuyerUid() {
        await { network.initialize(initParams, app, WeakReference(activity)) }
        val bidder = (network.createInterstitialServerBidderAdapter() as Either.Success).value
        val response = (await { bidder.getServerParams() } as Either.Success<ServerBidderAdapterResponse>).value
        assertTrue((response.serverParams["buyer_uid"] as String).startsWith("moloco-"))
    }
}
