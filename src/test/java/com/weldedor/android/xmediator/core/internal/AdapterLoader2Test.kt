package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: the networks the init config names are loaded by their class name. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AdapterLoader2Test {

    @Test
    fun loadsTheNetworkTheInitConfigNames() {
        // As named in stubs/servers/data/mediation.json.
        val result = AdapterLoader2().loadAdapter("com.drabenex.xmediator.mediation.facebook.XMediatorFacebookMediationNetwork")
        assertTrue(result is Either.Success)
        assertTrue((result as Either.Success<InitializableNetwork>).value is InitializableNetwork)
    }

    @Test
    fun unknownOrWrongClassIsAnInvalidClassname() {
        assertEquals(Either.Error(AdapterLoadError.InvalidClassname), AdapterLoader2().loadAdapter("com.example.NoSuchNetwork"))
        assertEquals(Either.Error(AdapterLoadError.InvalidClassname), AdapterLoader2().loadAdapter("java.lang.Object"))
    }
}
