package sdk.network.data.remote.speedtest

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdk.data.enums.TestOrigin
import sdk.data.model.test.SpeedTestResult
import sdk.data.model.test.ThroughputStatus

/** The crowd SDK's speed test (DoH, TCP latency, multi-stream download, upload, saved) against stubs/servers/measure.py. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SpeedTestEngineTest {
    private val phases = ArrayList<SpeedTestPhase>()
    private val downloadSpeeds = ArrayList<Long>()
    private val uploadSpeeds = ArrayList<Long>()
    private val listener = object : SpeedTestListener {
        override fun onPhaseChanged(phase: SpeedTestPhase) { phases.add(phase) }
        override fun onDownloadProgress(speedBps: Long, progress: Float) { downloadSpeeds.add(speedBps) }
        override fun onUploadProgress(speedBps: Long, progress: Float) { uploadSpeeds.add(speedBps) }
        override fun onTestFinished(result: SpeedTestResult) {}
    }

    private fun config(host: String) = SpeedTestConfig(
        downloadUrl = "http://$host:18084/download?bytes=104857600",
        uploadUrl = "http://$host:18084/upload",
        latencyHost = "latency.measure.test:18084",
        durationMs = 1200L, warmUpMs = 200L, initialThreadCount = 2, maxThreadCount = 4, bufferSize = 16384,
        updateIntervalMs = 200L, thresholdMediumBps = 1_000_000L, thresholdHighBps = 100_000_000_000L,
    )

    @Test
    fun bothDirectionsAreMeasuredFromTheTransfersAndSaved() = runBlocking {
        val engine = SpeedTestEngine(RuntimeEnvironment.getApplication())
        engine.resultsFile.delete()
        val start = System.currentTimeMillis()
        val result = engine.runFullTest(config("speed.measure.test"), TestOrigin.BACKGROUND, listener)!!

        assertEquals(ThroughputStatus.BOTH_SUCCESS, result.throughputStatus)
        assertTrue(result.tcpSuccess)
        assertEquals(10, result.tcpRttResult.size)
        assertEquals(result.tcpRttResult.average().toLong(), result.latencyMs)
        // The final speed is the trimmed mean of the last window, the one the last progress report showed.
        assertEquals(downloadSpeeds.last(), result.downloadBps)
        assertEquals(uploadSpeeds.last(), result.uploadBps)
        assertTrue(result.downloadBps > 0 && result.uploadBps > 0)
        assertEquals(listOf("speed.measure.test"), result.downLoadServers)
        // The latency probes sent during the download are stamped with the wall-clock time they ended.
        assertTrue(result.downloadServerLatency.isNotEmpty())
        assertTrue(result.downloadServerLatency.all { it.timestampMs in start..System.currentTimeMillis() })
        assertEquals(listOf(SpeedTestPhase.IDLE, SpeedTestPhase.LATENCY, SpeedTestPhase.DOWNLOAD, SpeedTestPhase.UPLOAD, SpeedTestPhase.COMPLETED), phases)
        val saved = engine.resultsFile.readLines()
        assertEquals(1, saved.size)
        assertTrue(saved[0].contains("\"downloadBps\":${result.downloadBps}"))
    }

    @Test
    fun aNameTheResolverDoesNotKnowEndsTheTestAsDnsFailedUnsaved() = runBlocking {
        val engine = SpeedTestEngine(RuntimeEnvironment.getApplication())
        engine.resultsFile.delete()
        val result = engine.runFullTest(config("nowhere.measure.test"), TestOrigin.MANUAL, listener)!!
        assertEquals(ThroughputStatus.DNS_FAILED, result.throughputStatus)
        assertEquals(0L, result.latencyMs)
        assertEquals(SpeedTestPhase.ERROR, phases.last())
        assertFalse(engine.resultsFile.exists())
    }
}
