package com.calbevan.speedtest.manager

import com.calbevan.background_service_plugin.BackgroundService
import com.calbevan.background_service_plugin.handler.ProviderHandler
import com.calbevan.speedtest.models.TransferResult
import com.garlano.mytunerlib.models.measurement.MeasurementState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/** The plugin's speed test against the measurement stand-in (stubs/servers/measure.py, port 18084). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SpeedTestCoroutineTest {

    @Test
    fun downloadAndUploadFiguresComeFromTheTransfers() = runBlocking {
        // The state as the plugin's periodic test builds it: one result holder per direction.
        val download = Ref.ObjectRef<TransferResult>().apply { element = TransferResult(0L, 0L, 0L, 0.0, 1) }
        val upload = Ref.ObjectRef<TransferResult>().apply { element = TransferResult(0L, 0L, 0L, 0.0, 2) }
        val state = MeasurementState()
        state.listener = Pair(download, upload)
        state.results = ConcurrentHashMap()
        state.startTime = System.currentTimeMillis()
        val service = Robolectric.setupService(BackgroundService::class.java)
        val host = "http://127.0.0.1:18084"
        val handler = ProviderHandler(listOf(host), listOf(host))

        SpeedTestCoroutine(service, state, handler).run()

        val down = download.element
        val up = upload.element
        assertTrue("download moved no bytes", down.total > 0)
        assertTrue("upload moved no bytes", up.total > 0)
        // The speed is the bytes over the phase's time: bits per second, and kbit/s in rate.
        assertEquals(down.total * 8L * 1000L / down.elapsed, down.value)
        assertEquals(down.value / 1000.0, down.rate, 0.0)
        // The upload phase counted only its own streams' bytes.
        assertEquals(up.total, state.results.values.sum())
        // The result reaches the service on the main thread (TaskCoroutine kind 17), speeds in kbit/s.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val delivered = BackgroundService.speedTestResult.value!!
        assertEquals(down.value, delivered.speedValue)
        assertEquals(up.total.toDouble(), delivered.uploadBytes, 0.0)
        assertTrue(delivered.status)
    }

    @Test
    fun aHostThatRefusesEveryTransferGivesAFailedTest() = runBlocking {
        val upload = Ref.ObjectRef<TransferResult>().apply { element = TransferResult(0L, 0L, 0L, 0.0, 2) }
        val state = MeasurementState()
        state.listener = Pair(Ref.ObjectRef<TransferResult>().apply { element = TransferResult(0L, 0L, 0L, 0.0, 1) }, upload)
        state.results = ConcurrentHashMap()
        // The stand-in answers 404 to every path under /missing.
        val host = "http://127.0.0.1:18084/missing"
        SpeedTestCoroutine(Robolectric.setupService(BackgroundService::class.java), state, ProviderHandler(listOf(host), listOf(host))).run()

        assertEquals(0L, upload.element.total)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val delivered = BackgroundService.speedTestResult.value!!
        assertEquals(0.0, delivered.upload, 0.0)
        assertEquals(false, delivered.status)
    }
}
