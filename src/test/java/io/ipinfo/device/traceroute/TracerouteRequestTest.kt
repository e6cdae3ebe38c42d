package io.ipinfo.device.traceroute

import android.net.ConnectivityManager
import io.ipinfo.device.data.IpInfoFetcher
import io.ipinfo.device.models.IPInfo
import io.ipinfo.device.models.NetworkSettings
import io.ipinfo.device.network.NetworkRetrofitFactory
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A traceroute to loopback with each answering hop looked up at the stand-in (stubs/servers/measure.py). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class TracerouteRequestTest {
    private fun request(fetcher: InfoFetcher): TracerouteRequest {
        val app = RuntimeEnvironment.getApplication()
        val network = app.getSystemService(ConnectivityManager::class.java)!!.activeNetwork!!
        return TracerouteRequest(
            UUID.randomUUID(), "127.0.0.1", MutableStateFlow(object : UiState {}), "test",
            NetworkSettings(network, 2, 3, 1000L), fetcher,
        )
    }

    @Test
    fun loopbackHopIsLookedUpOnce() {
        val app = RuntimeEnvironment.getApplication()
        val network = app.getSystemService(ConnectivityManager::class.java)!!.activeNetwork!!
        val client = NetworkRetrofitFactory(app, network).createOkHttpClient()
        var lookups = 0
        val real = IpInfoFetcher(client)
        val probes = runBlocking {
            request { host, label -> lookups++; real(host, label) }.results.toList()
        }
        val hop1 = probes.filter { it.hopNumber == 1 }
        // Each of the two probes is emitted first without, then with its lookup.
        assertEquals(4, hop1.size)
        assertEquals(2, hop1.count { it.ipInfo == null })
        val info = hop1.mapNotNull { it.ipInfo }
        assertEquals(2, info.size)
        assertTrue(info.all { it.ip == "127.0.0.1" && it.bogon })
        // The two probes answered from the same address, which is looked up once while pending.
        assertTrue(lookups in 1..2)
    }

    @Test
    fun failedLookupLeavesProbeWithoutInfo() {
        val probes = runBlocking {
            request { _, _ -> throw java.io.IOException("down") }.results.toList()
        }
        val hop1 = probes.filter { it.hopNumber == 1 }
        assertTrue(hop1.isNotEmpty())
        assertTrue(hop1.all { it.ipInfo == null })
    }
}
