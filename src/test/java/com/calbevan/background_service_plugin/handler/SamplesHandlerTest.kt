package com.calbevan.background_service_plugin.handler

import android.app.Application
import android.os.Looper
import com.calbevan.background_service_plugin.BackgroundService
import com.calbevan.background_service_plugin.data.Sample
import com.calbevan.background_service_plugin.repositories.SampleFileWriter
import org.json.JSONObject
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Queued samples go up in batches of 5 to 15 to the measurement stand-in (stubs/servers/measure.py). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SamplesHandlerTest {
    private val stats = ArrayList<String>()

    @Before
    fun clearQueue() {
        synchronized(SampleFileWriter.writeLock) { SampleFileWriter.pendingSamples.clear() }
    }

    private fun handler() = SamplesHandler(Robolectric.setupService(BackgroundService::class.java), object : NotificationHelper {
        override fun onStatsUpdateReceived(message: String) {
            stats.add(message)
        }
    })

    private fun queue(count: Int) = synchronized(SampleFileWriter.writeLock) {
        repeat(count) { SampleFileWriter.pendingSamples.add(Sample(1000L + it, mapOf("rsrp" to -90 - it))) }
    }

    @Test
    fun aFullBatchIsUploadedAndTheRestStaysQueued() = runBlocking {
        val handler = handler()
        handler.reportStats()
        queue(17)
        handler.flushLoop()
        // 15 went up in one POST that the stand-in took (2xx); 2 wait for the next flush.
        assertEquals(2, SampleFileWriter.pendingSamples.size)
        shadowOf(Looper.getMainLooper()).idle()
        val completed = stats.map { JSONObject(it).getInt("completedSamples") }
        assertEquals(completed.first() + 15, completed.last())
        assertEquals(2, JSONObject(stats.last()).getInt("currentSamples"))
        assertEquals(0, JSONObject(stats.last()).getInt("serverErrors"))
    }

    @Test
    fun fewerThanFiveAreKeptForLater() = runBlocking {
        queue(4)
        handler().flushLoop()
        assertEquals(4, SampleFileWriter.pendingSamples.size)
        assertTrue(stats.isEmpty())
    }

    @Test
    fun stopDeletesTheQueueFile() {
        val queueFile = File(RuntimeEnvironment.getApplication().filesDir, "samples_queue.json")
        queueFile.writeText("[]")
        handler().stop()
        assertFalse(queueFile.exists())
    }
}
