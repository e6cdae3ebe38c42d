package com.weldedor.android.xmediator.core.debuggingsuite.loomit

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A/B tests: a forced group is kept in the DataStore and shown on the test until reset. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ABTestForceResetTest {

    private val dir = File(System.getProperty("java.io.tmpdir"), "abtest-" + System.nanoTime()).apply { mkdirs() }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val dataStore = PreferenceDataStoreFactory.create(scope = scope) { File(dir, "xmediator.preferences_pb") }

    @After
    fun tearDown() {
        scope.cancel()
        dir.deleteRecursively()
    }

    @Test
    fun forceThenReset() = runBlocking {
        val repository = HybridABTestRepository(dataStore)
        repository.save(listOf(ABTest("waterfall_size", listOf("control", "short"), "control")))

        repository.forceGroup("waterfall_size", "short")
        assertEquals("short", repository.abTests.first().single().forcedGroup)
        assertEquals(mapOf("waterfall_size" to "short"), repository.forcedGroups())

        repository.resetGroup("waterfall_size")
        assertNull(repository.abTests.first().single().forcedGroup)
        assertEquals(emptyMap<String, String>(), repository.forcedGroups())
    }
}
