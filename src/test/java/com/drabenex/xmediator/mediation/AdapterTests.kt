package com.drabenex.xmediator.mediation

import android.app.Application
import android.os.Looper
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
}
