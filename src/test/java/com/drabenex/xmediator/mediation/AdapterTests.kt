package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration

/** What the adapter tests share: the app as the SDK's init leaves it, the consent params, the network by name. */
object AdapterTests {
    /** The SDK's init sets ConsentUtils.application before any network loads; the adapters read the IAB strings through it. */
    fun app(): Application = RuntimeEnvironment.getApplication().also { ConsentUtils.application = it }

    /** The consent params the core adds to each network's init and load params. */
    fun consent(doNotSell: Boolean = false): Map<String, Any> = mapOf(
        "com_drabenex_xmediator_has_user_consent" to true,
        "com_drabenex_xmediator_do_not_sell" to doNotSell,
        "com_weldedor_xmediator_is_child_directed" to false,
        "com_drabenex_xmediator_economic_area" to "GDPR",
    )

    /** The core loads each network by the class name the init config gives (under this package). */
    fun network(className: String): Any =
        Class.forName("com.drabenex.xmediator.mediation.$className").getDeclaredConstructor().newInstance()

    /** Runs a suspend call of an adapter, running the main looper until it answers (inits hop back to it). */
    fun <T> await(block: suspend () -> T): T {
        val deferred = CoroutineScope(Dispatchers.Unconfined).async { block() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!deferred.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        return runBlocking { deferred.await() }
    }

    /** Creates the network's phone banner for the given load params (a won bid's caches) and loads it; null unless it loaded. */
    fun loadedBanner(network: Any, params: Map<String, Any>, activity: Activity): BannerAdapter? {
        val created = await { (network as MediationNetwork).createBannerAdapter(BannerSize.Phone, params, app(), WeakReference(activity)) }
        val banner = (created as Either.Success).value as BannerAdapter
        val events = Events()
        banner.loadListener = events
        banner.load()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return banner.takeIf { events.log == listOf("loaded") }
    }

    /** Loads the ad, running the main looper until the network answers (at most 15 s); the load error, or null. */
    fun loadError(ad: Loadable): AdapterLoadError? {
        val events = Events()
        ad.loadListener = events
        ad.load()
        val deadline = System.currentTimeMillis() + 15_000
        while (events.log.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        ad.destroy()
        return events.loadError
    }

    /** Records an adapter's load and show callbacks in order. */
    class Events : LoadableListener, AdapterShowListener {
        val log = mutableListOf<String>()
        var loadInfo: AdapterLoadInfo? = null
        var loadError: AdapterLoadError? = null
        override fun onLoaded(info: AdapterLoadInfo) { log += "loaded"; loadInfo = info }
        override fun onFailedToLoad(error: AdapterLoadError) { log += "failed"; loadError = error }
        override fun onShowed() { log += "showed" }
        override fun onClicked() { log += "clicked" }
        override fun onDismissed() { log += "dismissed" }
        override fun onFailedToShow(error: AdapterShowError) { log += "failedToShow" }
        override fun onNetworkImpression(info: AdapterImpressionInfo?) { log += "impression" }
    }
}
