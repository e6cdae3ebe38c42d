package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** Meta Audience Network with the consent params: child-directed traffic is refused with error 100200, before init and before an adapter is built. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class FacebookChildDirectedTest {

    @Test
    fun childDirectedIsRefusedAtInitAndLoad() = runBlocking {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val network = XMediatorFacebookMediationNetwork()
        val params = mapOf<String, Any>("com_weldedor_xmediator_is_child_directed" to true, "placement_ids" to "p1")

        val init = network.initialize(params, app, WeakReference(null))
        val load = network.createInterstitialAdapter(params, app, WeakReference(null))

        for (result in listOf(init, load)) {
            val error = (result as Either.Error<*>).error as AdapterLoadError.RequestFailed
            assertEquals(100200, error.adapterCode)
            assertEquals("coppa_not_supported", error.errorName)
        }
    }
}
