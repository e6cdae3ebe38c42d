package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The loading step: each network the init config names is loaded by its class name. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AdapterLoader2Test {

    @Test
    fun networksTheInitConfigNamesLoadByClassName() {
        // The networks of the mediation stand-in's init answer (stubs/servers/data/mediation.json).
        val data = JsonParser.parseString(File("stubs/servers/data/mediation.json").readText()).asJsonObject
        val classNames = data.getAsJsonObject("apps").getAsJsonObject("default").getAsJsonArray("networks")
            .map { it.asJsonObject.get("classname").asString }
        assertTrue(classNames.isNotEmpty())
        for (className in classNames) {
            val result = AdapterLoader2().loadAdapter(className)
            assertTrue(className, result is Either.Success && result.value is MediationNetwork)
        }
    }

    @Test
    fun unknownClassNameIsAnInvalidClassname() {
        val result = AdapterLoader2().loadAdapter("com.drabenex.xmediator.mediation.none.XMediatorNoneMediationNetwork")
        assertEquals(AdapterLoadError.InvalidClassname, (result as Either.Error).error)
    }
}
