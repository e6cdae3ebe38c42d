package sdk.data.model.test

import sdk.data.model.network.DnsResult

/** A finished speed test: latency and jitter in ms, throughput in bits per second. */
data class SpeedTestResult(
    val latencyMs: Long,
    val jitterMs: Long,
    val downloadBps: Long,
    val uploadBps: Long,
    val tcpSuccess: Boolean,
    val throughputStatus: ThroughputStatus?,
    val downLoadServers: List<String>,
    val upLoadServers: List<String>,
    val dnsResult: DnsResult? = null,
    val tcpRttResult: List<Long>,
    val downloadServerLatency: List<NetworkEvent> = emptyList(),
    val uploadServerLatency: List<NetworkEvent> = emptyList(),
    val dnsServers: List<String>,
    val currentNatIps: List<String>,
)

/** Which directions moved data. */
enum class ThroughputStatus { BOTH_SUCCESS, DOWNLOAD_ONLY, UPLOAD_ONLY, FAILED, DNS_FAILED }

/** The smoothed speed at one moment of a phase, and the workers running then. */
data class MeasurementPoint(val elapsedMs: Long, val speedBps: Long, val threadCount: Int)

/** One latency probe sent while a throughput phase ran. */
data class NetworkEvent(
    val testId: String,
    val eventType: String,
    val timestampMs: Long,
    val durationNs: Long,
    val bytes: Long,
    val success: Boolean,
)
