package io.ipinfo.device.traceroute

import android.net.ConnectivityManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Traceroute to loopback through the probe flow (native stand-in from stubs/native/build.sh). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class TracerouteSocketLambdaTest {
    @Test
    fun loopbackTraceEndsAtFirstHop() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val yields = mutableListOf<Yield>()
        runBlocking {
            TracerouteSocketLambda("127.0.0.1", cm.activeNetwork!!, 1, 5, 1000L)
                .invoke(FlowCollector { yields.add(it) })
        }
        // Loopback answers at hop 1 with an echo reply from the target itself.
        val first = yields.minByOrNull { it.hopNumber }!!
        assertEquals(1, first.hopNumber)
        assertEquals("127.0.0.1", (first.outcome as Responded).source)
    }
}
