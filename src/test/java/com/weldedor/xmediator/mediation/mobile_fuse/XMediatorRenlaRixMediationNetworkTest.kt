package com.weldedor.xmediator.mediation.mobile_fuse

import com.drabenex.xmediator.mediation.AdapterTests.await
import com.drabenex.xmediator.mediation.AdapterTests.Events
import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.renlarix.sdk.RenlaRix
import com.weldedor.android.xmediator.core.api.ConsentUtils
import com.weldedor.android.xmediator.core.internal.AdapterLoader2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** The RenlaRix network the init config names: loaded by class name, consent handed on, load/show, bid token. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class XMediatorRenlaRixMediationNetworkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        // As the SDK's init does before it initializes the networks.
        ConsentUtils.application = app
    }

    // As named in stubs/servers/data/mediation.json.
    private val network = (AdapterLoader2().loadAdapter("com.weldedor.xmediator.mediation.mobile_fuse.XMediatorRenlaRixMediationNetwork")
        as Either.Success).value as MediationNetwork

    @Test
    fun initializesWithConsentThenLoadsAndShowsABidInterstitial() {
        val initParams = mapOf<String, Any>("com_drabenex_xmediator_do_not_sell" to true, "com_weldedor_xmediator_is_child_directed" to true)
        assertEquals(Either.Success(Unit), await { network.initialize(initParams, app, WeakReference(activity)) })
        assertEquals(Either.Success(true), await { network.isInitialized(initParams, app) })
        assertEquals("1YY-", RenlaRix.getPrivacyPreferences().usPrivacyConsentString)
        assertTrue(RenlaRix.getPrivacyPreferences().isSubjectToCoppa)

        val bid = JSONObject().put("price", 1.5).put("creativeId", "c1").toString()
        val created = await { network.createInterstitialAdapter(mapOf("placement_id" to "p1", "signaldata" to bid), app, WeakReference(activity)) }
        val adapter = (created as Either.Success).value as FullscreenAdapter
        val events = Events()
        adapter.loadListener = events
        adapter.showListener = events
        adapter.load()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded"), events.log)
        assertEquals("c1", events.loadInfo?.creativeId)
        assertEquals(1.5f, events.loadInfo?.extras?.get("reported_ecpm"))
        assertTrue(adapter.isReady())

        adapter.show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "showed", "dismissed"), events.log)
    }

    @Test
    fun noPlacementIsInvalidAndNoBidIsNotFilled() {
        await { network.initialize(emptyMap(), app, WeakReference(activity)) }
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration),
            await { network.createRewardedAdapter(emptyMap(), app, WeakReference(activity)) })

        val adapter = (await { network.createRewardedAdapter(mapOf("placement_id" to "p2"), app, WeakReference(activity)) }
            as Either.Success).value as FullscreenAdapter
        val events = Events()
        adapter.loadListener = events
        adapter.load()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdapterLoadError.RequestFailed(errorName = "AD_NOT_FILLED"), events.loadError)
    }

    @Test
    fun serverBidderAnswersTheBiddingTokenAsBuyerUid() {
        await { network.initialize(mapOf("test" to "true"), app, WeakReference(activity)) }
        val bidder = ((network as ServerBidderNetwork).createInterstitialServerBidderAdapter() as Either.Success).value
        val response = await { bidder.getServerParams() }
        val token = JSONObject(((response as Either.Success<ServerBidderAdapterResponse>).value.serverParams["buyer_uid"]) as String)
        assertEquals(true, token.getBoolean("test"))
        assertEquals(app.packageName, token.getString("bundle"))
    }
}
