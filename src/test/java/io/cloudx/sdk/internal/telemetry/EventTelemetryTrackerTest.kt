package io.cloudx.sdk.internal.telemetry

import io.cloudx.sdk.internal.config.jsonToConfig
import io.cloudx.sdk.internal.store.CXPendingEventStore
import io.cloudx.sdk.internal.time.TrustedClock
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider
import java.io.File
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventTelemetryTrackerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val pendingFile = File(app.filesDir, "pending-test.jsonl").apply { delete() }
    private val store = CXPendingEventStore(pendingFile, PendingTelemetryEvent::toJsonLine, { PendingTelemetryEvent.fromJsonLine(it) }, 64 * 1024L)

    private fun tracker(eventsUrl: String): EventTelemetryTracker {
        val config = """{"endpoints":{"auction":"http://127.0.0.1:1/a","events":"$eventsUrl"},
            "telemetry":{"events":{"maxRetries":0,"retryBaseDelaySeconds":0}}}""".jsonToConfig()
        val endpoints = EventTelemetryEndpoints.create((config as io.cloudx.sdk.internal.util.CXResult.Success).value)
        return EventTelemetryTracker(
            SDKBlockProvider(app, null), "payload", endpoints, EventTelemetryApi(app, "key", 0, 0),
            store, TrustedClock(), setOf("impression"),
        )
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    @Test
    fun eventsThatCannotBeSentAreKeptForRetry() {
        val port = ServerSocket(0).use { it.localPort }
        val tracker = tracker("http://127.0.0.1:$port/events")
        tracker.trackInit()
        val auction = TelemetryAuctionContext("auction-1", "banner", "Banner")
        tracker.trackImpression(auction, "", "bid")
        // once per auction: the second impression of the same auction is not sent
        tracker.trackImpression(auction, "", "bid")
        waitFor { pendingFile.exists() && pendingFile.readLines().size >= 2 }
        Thread.sleep(300)
        val pending = store.readAllAndClear()
        assertEquals(2, pending.size)
        assertTrue(pending.any { it.endpointUrl.endsWith("/events/init") })
        assertTrue(pending.any { it.endpointUrl.endsWith("/events/impression") })
    }
}
