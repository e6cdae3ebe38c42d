package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.mediation.AdapterTests.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.time.Duration

/**
 * Server bidding: after init with the consent params, each server bidder gives the token
 * its network sends to the server auction, for banner, interstitial and video.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ServerBidderTokensTest(private val className: String, private val initParams: Map<String, Any>) {
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun networks(): List<Array<Any>> = listOf(
            arrayOf("vungle.XMediatorVungleMediationNetwork", mapOf<String, Any>("app_id" to "vungle-app")),
            arrayOf("inmobi.XMediatorInmobiMediationNetwork", mapOf<String, Any>("account_id" to "inmobi-account")),
            arrayOf("unity.XMediatorUnityMediationNetwork", mapOf<String, Any>("game_id" to "1234")),
        )
    }

    private val app: Application = AdapterTests.app()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consent = AdapterTests.consent()
    private val network = AdapterTests.network(className)

    @Test
    fun eachFormatGivesATokenForTheServerAuction() {
        val init = await { (network as MediationNetwork).initialize(initParams + consent, app, WeakReference(activity)) }
        assertEquals(Either.Success(Unit), init)
        val bidders = (network as ServerBidderNetwork).run {
            listOf(createBannerServerBidderAdapter(), createInterstitialServerBidderAdapter(), createVideoServerBidderAdapter())
        }
        for (bidder in bidders) {
            val params = await { (bidder as Either.Success).value.getServerParams() }
            val response = (params as Either.Success<ServerBidderAdapterResponse>).value
            assertFalse(response.serverParams.isEmpty())
            assertFalse(response.serverParams.values.any { it == null || it.toString().isBlank() })
        }
    }
}
