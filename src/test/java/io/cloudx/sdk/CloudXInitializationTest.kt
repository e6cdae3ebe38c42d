package io.cloudx.sdk

import android.app.Application
import android.os.Looper
import io.cloudx.sdk.internal.CloudXSdk
import io.cloudx.sdk.internal.testing.CXDebugConfig
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Initializes against the local CloudX server (stubs/servers/cloudx.py, started by stubs/servers/run.sh). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudXInitializationTest {

    private var configuration: CloudXSdkConfiguration? = null
    private var error: CloudXError? = null

    private val listener = object : CloudXInitializationListener {
        override fun onInitialized(configuration: CloudXSdkConfiguration) {
            this@CloudXInitializationTest.configuration = configuration
        }
        override fun onInitializationFailed(error: CloudXError) {
            this@CloudXInitializationTest.error = error
        }
    }

    @After
    fun tearDown() {
        CloudX.deinitialize()
        CXDebugConfig.initServer = CXDebugConfig.InitServer("http://127.0.0.1:18083/sdk/init")
    }

    private fun awaitResult() {
        val deadline = System.currentTimeMillis() + 20_000
        while (configuration == null && error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun initializeFetchesConfigFromTheInitServer() {
        val app = RuntimeEnvironment.getApplication()
        CloudX.initialize(app, CloudXInitializationConfiguration.builder("test-app-key").build(), listener)
        awaitResult()
        assertNotNull("initialization failed: $error", configuration)
        assertEquals("test-app-key", configuration!!.appKey)
        assertEquals("local", configuration!!.accountName)
        assertTrue(CloudX.isInitialized)
        assertTrue(CloudXSdk.config!!.auctionEndpointUrl.startsWith("http://127.0.0.1:18083/"))
    }

    /** The init events the CloudX stand-in has received so far. */
    private fun initEvents(): Int {
        val events = org.json.JSONArray(java.net.URL("http://127.0.0.1:18083/events").readText())
        return (0 until events.length()).count { events.getJSONObject(it).optString("endpoint") == "/events/init" }
    }

    @Test
    fun secondInitializeWhileTheFirstRunsInitializesOnce() {
        val app = RuntimeEnvironment.getApplication()
        val before = initEvents()
        var second: CloudXSdkConfiguration? = null
        CloudX.initialize(app, CloudXInitializationConfiguration.builder("test-app-key").build(), listener)
        CloudX.initialize(app, CloudXInitializationConfiguration.builder("test-app-key").build(), object : CloudXInitializationListener {
            override fun onInitialized(configuration: CloudXSdkConfiguration) { second = configuration }
            override fun onInitializationFailed(error: CloudXError) { this@CloudXInitializationTest.error = error }
        })
        idleUntil { (configuration != null && second != null) || error != null }
        assertNotNull("initialization failed: $error", configuration)
        assertEquals("test-app-key", second?.appKey)
        // one initialization ran, so one init event is sent
        idleUntil { initEvents() > before }
        Thread.sleep(1500)
        assertEquals(before + 1, initEvents())
    }

    @Test
    fun unreachableInitServerWithoutCacheFails() {
        val port = ServerSocket(0).use { it.localPort }
        CXDebugConfig.initServer = CXDebugConfig.InitServer("http://127.0.0.1:$port/sdk/init")
        val app = RuntimeEnvironment.getApplication()
        java.io.File(app.filesDir, "cloudx_config.json").delete()
        CloudX.initialize(app, CloudXInitializationConfiguration.builder("test-app-key").build(), listener)
        awaitResult()
        assertNotNull(error)
        assertEquals(CloudXErrorCode.NETWORK_ERROR, error!!.code)
        assertTrue(!CloudX.isInitialized)
    }
}
