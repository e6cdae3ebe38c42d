package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.time.Duration

/**
 * Job 2, server bidding: after init with the consent params, each server bidder gives the token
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

    private val app: Application = RuntimeEnvironment.getApplication().also { ConsentUtils.application = it }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consent = mapOf<String, Any>(
        "com_drabenex_xmediator_has_user_consent" to true,
        "com_drabenex_xmediator_do_not_sell" to false,
        "com_weldedor_xmediator_is_child_directed" to false,
        "com_drabenex_xmediator_economic_area" to "GDPR",
    )
    private val network = Class.forName("com.drabenex.xmediator.mediation.$className")
        .getDeclaredConstructor().newInstance()

    private fun <T> await(block: suspend () -> T): T {
        val deferred = CoroutineScope(Dispatchers.Unconfined).async { block() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!deferred.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        return runBlocking { deferred.await() }
    }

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
