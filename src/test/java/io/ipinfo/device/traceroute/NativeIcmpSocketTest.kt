package io.ipinfo.device.traceroute

import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Traceroute to a loopback address over the ICMP socket (stubs/native, built by stubs/native/build.sh). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class NativeIcmpSocketTest {
    @Test
    fun loopbackProbeIsAnsweredAtFirstHop() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val socket = NativeIcmpSocket("127.0.0.1", cm.activeNetwork!!)
        try {
            val schedule = ProbeSchedule(3, 2, 0L, 0L, 1000L)
            assertEquals(6, schedule.probes.size)
            val probe = schedule.probesByKey[11]!!
            socket.send(probe.hopNumber, probe.hopNumber * 10 + probe.probeIndex)
            val reply = socket.receive(schedule.timeoutMillis)!!
            assertEquals(11, reply.sequence)
            assertEquals(0, reply.type) // echo reply: the destination answered at hop 1
            assertEquals("127.0.0.1", reply.source)
            assertTrue(reply.rtt.isPositive())
        } finally {
            socket.close()
        }
    }

    @Test(expected = IllegalArgumentException::class)
    fun moreThanTenProbesPerHopIsRefused() {
        ProbeSchedule(30, 11, 0L, 0L, 1000L)
    }
}
