package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.time.Duration

/**
 * The networks on their real SDKs (Meta Audience Network): with the consent params an
 * interstitial is built and loaded; no ad server is reachable here, so the load fails, and the
 * SDK's error reaches the engine as a RequestFailed. (AppLovin and MAX: XMediatorAppLovinMediationNetworkTest
 * and MaxOfflineLoadTest.)
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RealSdkLoadErrorTest(private val className: String, private val loadKey: String) {
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun networks(): List<Array<Any>> = listOf(
            arrayOf("facebook.XMediatorFacebookMediationNetwork", "placement_id"),
        )
    }

    private val app: Application = AdapterTests.app()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consent = AdapterTests.consent()
    private val network = AdapterTests.network(className) as MediationNetwork

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun anInterstitialThatCannotLoadIsARequestFailed() {
        val created = CoroutineScope(Dispatchers.Unconfined).async {
            network.createInterstitialAdapter(consent + (loadKey to "inter-unit"), app, WeakReference(activity))
        }
        idleUntil { created.isCompleted }
        val ad = (runBlocking { created.await() } as Either.Success).value as Loadable
        val events = mutableListOf<AdapterLoadError>()
        ad.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) { throw AssertionError("no ad server is reachable") }
            override fun onFailedToLoad(error: AdapterLoadError) { events += error }
        }
        ad.load()
        idleUntil { events.isNotEmpty() }
        assertTrue(events.toString(), events.single() is AdapterLoadError.RequestFailed)
        ad.destroy()
        // Without its unit id the ad is refused before the SDK is asked.
        val refused = CoroutineScope(Dispatchers.Unconfined).async { network.createInterstitialAdapter(consent, app, WeakReference(activity)) }
        idleUntil { refused.isCompleted }
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), runBlocking { refused.await() })
    }
}
