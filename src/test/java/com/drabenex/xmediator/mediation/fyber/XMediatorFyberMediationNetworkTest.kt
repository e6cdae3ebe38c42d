package com.drabenex.xmediator.mediation.fyber

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.AdapterTests
import com.drabenex.xmediator.mediation.AdapterTests.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.time.Duration

/** DT Exchange (package fyber, on the real marketplace SDK, no ad server reachable here). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class XMediatorFyberMediationNetworkTest {
    private val app: Application = AdapterTests.app()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consent = AdapterTests.consent(doNotSell = true)
    private val network = AdapterTests.network("fyber.XMediatorFyberMediationNetwork") as MediationNetwork

    @Test
    fun initializesWithConsentAndMapsALoadErrorToRequestFailed() {
        // No marketplace config server is reachable here: the SDK reports its init failed.
        val init = await { network.initialize(consent + ("app_id" to "fyber-app"), app, WeakReference(activity)) }
        assertEquals(Either.Error(AdapterLoadError.Initialization), init)
        val ad = (await { network.createInterstitialAdapter(consent + ("spot_id" to "12345"), app, WeakReference(activity)) } as Either.Success).value as FullscreenAdapter
        val events = mutableListOf<Any>()
        ad.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) { events += "loaded" }
            override fun onFailedToLoad(error: AdapterLoadError) { events += error }
        }
        ad.load()
        val deadline = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20)
        }
        assertEquals(listOf(AdapterLoadError.RequestFailed(errorMessage = "SDK_NOT_INITIALIZED_OR_CONFIG_ERROR")), events)
        ad.destroy()
        // A banner without its spot_id is refused before the SDK is asked.
        val banner = await { network.createBannerAdapter(BannerSize.Phone, consent, app, WeakReference(activity)) }
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), banner)
    }
}
