package com.weldedor.android.xmediator.core.internal

import android.app.Application
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Host failover: a failed host moves the SDK to the next one, which is kept between starts. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class HostManagerTest {

    private val h1 = "http://127.0.0.1:18082/h1/"
    private val h2 = "http://127.0.0.1:18082/h2/"
    private val h3 = "http://127.0.0.1:18082/h3/"

    @Before
    fun emptyStore() = runBlocking {
        createXMediatorStore(RuntimeEnvironment.getApplication()).edit { it.clear() }
        Unit
    }

    private fun newHostManager(): HostManager =
        HostManager(DataStoreHostRepository(createXMediatorStore(RuntimeEnvironment.getApplication())))

    @Test
    fun failsOverInOrderAndKeepsTheCurrentHost() = runBlocking {
        val hosts = newHostManager()
        assertEquals(listOf(h1, h2, h3), hosts.getHosts())
        assertEquals(h1, hosts.getName())

        hosts.resolve(h1)
        assertEquals(h2, hosts.getName())

        // A late failure report for a host no longer in use changes nothing.
        hosts.resolve(h1)
        assertEquals(h2, hosts.getName())

        // The next start reads the host the failover chose.
        assertEquals(h2, newHostManager().getName())

        hosts.resolve(h2)
        hosts.resolve(h3)
        assertEquals(h1, hosts.getName())
    }

    @Test
    fun hostsFromTheServerReplaceTheBuiltInList() = runBlocking {
        val hosts = newHostManager()
        hosts.submit(arrayListOf(h3, h2))
        hosts.fetch()
        assertEquals(h3, hosts.getName())
        assertEquals(listOf(h3, h2), newHostManager().getHosts())
    }
}
