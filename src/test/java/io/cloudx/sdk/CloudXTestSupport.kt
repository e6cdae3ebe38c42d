package io.cloudx.sdk

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Shared by the CloudX tests: whether the stand-in server (stubs/servers/cloudx.py) is up, idling the main looper until
// a condition holds, and initialising the SDK against that server.

internal fun serverRunning() = runCatching { java.net.Socket("127.0.0.1", 18083).close() }.isSuccess

internal fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** Initialises CloudX with [appKey] and asserts that it succeeded; a failure is added to [events]. */
internal fun initializeCloudX(appKey: String, events: MutableList<String>) {
    var initialized = false
    CloudX.initialize(RuntimeEnvironment.getApplication(), CloudXInitializationConfiguration.builder(appKey).build(), object : CloudXInitializationListener {
        override fun onInitialized(configuration: CloudXSdkConfiguration) { initialized = true }
        override fun onInitializationFailed(error: CloudXError) { events.add("initFailed ${error.message}") }
    })
    idleUntil { initialized || events.isNotEmpty() }
    assertTrue("init: $events", initialized)
}
