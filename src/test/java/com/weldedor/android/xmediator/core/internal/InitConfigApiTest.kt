package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The init's server steps, against the mediation stand-in (stubs/servers/mediation.py, run by
 * stubs/servers/run.sh): the settings fetch from the static settings host and the init call on the first API host, with the
 * Gson converter the SDK's init Retrofit uses, then each network the answer names loaded by class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class InitConfigApiTest {

    private val api = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:18082/h1/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(InitConfigApi::class.java)

    @Test
    fun initAnswerNamesNetworksThatLoadByClassName() = runBlocking {
        val batch = api.init(InitRequest("app-key", test = true, verbose = false))

        assertTrue(batch.isTestDevice) // the request's test flag makes the stand-in call it a test device
        assertTrue(batch.networks.isNotEmpty())
        assertTrue(batch.timeout > 0)
        for (partner in batch.networks) {
            assertTrue(partner.enabled) // the answer has no "enabled": a network starts unless turned off
            assertTrue(partner.className, AdapterLoader2().loadAdapter(partner.className) is Either.Success)
        }
        assertTrue(batch.initConfigs.isEmpty())
    }

    @Test
    fun settingsOfTheAppComeThroughThePipeline() = runBlocking {
        val static = Retrofit.Builder().baseUrl("http://127.0.0.1:18082/settings/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(CdnApi::class.java)
        val settings = SettingsPipeline(static).process(SettingsRequest("app-key", "s1", null, false, false))

        assertTrue(settings.toggles.toString(), "host_switching_enabled" in settings.toggles)
        assertTrue(settings.plugins.isEmpty())
        assertNull(settings.placements)
        assertEquals(null, settings.segmentationSessionConfiguration)
    }
}
