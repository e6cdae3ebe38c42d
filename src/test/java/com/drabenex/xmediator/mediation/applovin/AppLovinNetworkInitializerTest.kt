package com.drabenex.xmediator.mediation.applovin

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinNetworkInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinNetworkInitializer.MediationInitResult
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicBoolean

/** An adapter as MAX ships them: one static AtomicBoolean that says it has initialised. */
class FakeMaxMediationAdapter {
    companion object {
        @JvmField
        val initialized = AtomicBoolean(false)
    }
}

/** The MAX sub-adapters named in the config are marked initialised, so MAX skips them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AppLovinNetworkInitializerTest {

    private fun params(config: Map<String, Any?>): AppLovinInitParams =
        (AppLovinInitParams.ParamsFactory.create("max", "13.6.3.4", LogTags.APPLOVIN, config) as Either.Success).value

    @Test
    fun disablesTheConfiguredAdapters() {
        val config = mapOf(
            "sdk_key" to "key",
            "adapter_max_adapters_can_be_disabled" to "true",
            "adapter_max_facebook_disabled" to "true",
            "disable_adapters" to "${FakeMaxMediationAdapter::class.java.name}, ",
        )
        AppLovinNetworkInitializer.initializeAdapters(javaClass.classLoader!!, params(config))

        val results = AppLovinNetworkInitializer.initializationResults
        assertEquals(MediationInitResult.Blocked, results[FakeMaxMediationAdapter::class.java.name])
        assertTrue(FakeMaxMediationAdapter.initialized.get())
        // The network key maps to MAX's adapter class, which this app does not ship.
        assertEquals(MediationInitResult.NotOnClasspath, results["com.applovin.mediation.adapters.FacebookMediationAdapter"])
    }

    @Test
    fun withoutTheGateKeysNothingIsDisabled() {
        FakeMaxMediationAdapter.initialized.set(false)
        val config = mapOf("sdk_key" to "key", "disable_adapters" to FakeMaxMediationAdapter::class.java.name)
        AppLovinNetworkInitializer.initializeAdapters(javaClass.classLoader!!, params(config))
        assertEquals(false, FakeMaxMediationAdapter.initialized.get())
    }
}
