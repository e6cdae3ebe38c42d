package sdk.network.data.remote.speedtest

import sdk.data.model.test.SpeedTestResult

/**
 * One speed test's settings: the endpoints (latencyHost as host:port), how long each phase runs, and
 * how many parallel streams it starts with and may grow to as the speed passes the thresholds.
 */
data class SpeedTestConfig(
    val downloadUrl: String,
    val uploadUrl: String,
    val latencyHost: String,
    val durationMs: Long,
    val warmUpMs: Long,
    val initialThreadCount: Int,
    val maxThreadCount: Int,
    val bufferSize: Int,
    val updateIntervalMs: Long,
    val thresholdMediumBps: Long,
    val thresholdHighBps: Long,
)

enum class SpeedTestPhase { IDLE, LATENCY, DOWNLOAD, UPLOAD, COMPLETED, ERROR }

/** Follows a running speed test: its phase, the smoothed speeds (bits/s) and the persisted result. */
interface SpeedTestListener {
    fun onPhaseChanged(phase: SpeedTestPhase)
    fun onDownloadProgress(speedBps: Long, progress: Float)
    fun onUploadProgress(speedBps: Long, progress: Float)
    fun onTestFinished(result: SpeedTestResult)
}

/** The TCP connect times to the latency host: average, jitter (mean change between tries) and each one. */
data class TcpLatencyResult(val success: Boolean, val avgMs: Long, val jitterMs: Long, val latencies: List<Long>)
