package sdk.network.data.remote.speedtest

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.currentCoroutineContext
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import sdk.data.enums.StandbyBucket
import sdk.data.enums.TestOrigin
import sdk.data.model.ConnectivityType
import sdk.data.model.location.LocationSnapshot
import sdk.data.model.mobile.MobileSnapshot
import sdk.data.model.network.NetworkInfo
import sdk.data.model.test.NetworkEvent
import sdk.data.model.test.SpeedTestResult
import sdk.data.model.wifi.WiFiSnapshot
import sdk.network.SpeedTestRunner
import sdk.network.UsageCollector
import sdk.network.data.manager.CollectionManager
import sdk.network.data.remote.doh.DnsOverHttpClient
import sdk.network.data.remote.doh.IpVersion
import sdk.network.runSpeedTest

/**
 * The crowd SDK's speed test: TCP latency to the latency host, then download and upload over parallel
 * HTTP streams to the resolved endpoint; finished results are saved in the app's files.
 */
class SpeedTestEngine(private val context: Context) {
    val collectionManager = CollectionManager(context)
    val locationCollector get() = collectionManager.locationCollector
    val usageCollector = UsageCollector.also { it.init(context) }

    @Volatile
    var activeTestJob: Job? = null

    @Volatile
    var currentListener: SpeedTestListener? = null

    /** Where the running phase sends its latency probes. */
    @Volatile
    private var probeTarget: InetSocketAddress? = null

    @Volatile
    private var lastBaseUrl: String? = null

    private val dnsClient = DnsOverHttpClient()
    private var client: OkHttpClient = OkHttpClient()

    /** The file the saved results are appended to, one JSON object a line. */
    val resultsFile: File get() = File(context.filesDir, "crowd_speed_tests.jsonl")

    suspend fun runFullTest(config: SpeedTestConfig, testOrigin: TestOrigin, listener: SpeedTestListener? = null): SpeedTestResult? =
        coroutineScope { SpeedTestRunner(this@SpeedTestEngine, config, testOrigin, listener).run(this) }

    fun resolveLatencyHostIp(latencyHost: String): String {
        val host = latencyHost.substringBeforeLast(':')
        return dnsClient.resolve(host, IpVersion.V4).addresses.firstOrNull() ?: InetAddress.getByName(host).hostAddress!!
    }

    private fun portOf(latencyHost: String) = latencyHost.substringAfterLast(':', "").toIntOrNull() ?: 443

    /** Ten TCP connects to [ip] on the latency host's port. */
    fun measureLatency(latencyHost: String, ip: String): TcpLatencyResult {
        val target = InetSocketAddress(ip, portOf(latencyHost))
        probeTarget = target
        val latencies = ArrayList<Long>()
        repeat(10) {
            val start = System.nanoTime()
            try {
                Socket().use { it.connect(target, 2000) }
                latencies.add(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start))
            } catch (e: Exception) {
            }
        }
        if (latencies.isEmpty()) return TcpLatencyResult(false, -1L, 0L, emptyList())
        val jitter = if (latencies.size < 2) 0L else latencies.zipWithNext { a, b -> abs(b - a) }.average().toLong()
        return TcpLatencyResult(true, latencies.average().toLong(), jitter, latencies)
    }

    /** One phase against [endpointIp] (the name [endpointHost] is pinned to it): its speed, the server and the probes. */
    suspend fun runThroughputPhase(
        isDown: Boolean,
        url: String,
        endpointHost: String,
        config: SpeedTestConfig,
        listener: SpeedTestListener?,
        phaseFinished: AtomicBoolean,
        endpointIp: String,
    ): Triple<Long, List<String>, List<NetworkEvent>> {
        lastBaseUrl = url
        val pinned = InetAddress.getByName(endpointIp)
        client = OkHttpClient.Builder()
            .dns(object : Dns {
                override fun lookup(hostname: String) = if (hostname == endpointHost) listOf(pinned) else Dns.SYSTEM.lookup(hostname)
            })
            .build()
        val running = AtomicBoolean(true)
        try {
            val (bps, _, probes) = runSpeedTest(isDown, UUID.randomUUID().toString(), url, url, config, listener, running)
            return Triple(bps, listOf(endpointHost), probes)
        } finally {
            running.set(false)
            phaseFinished.set(true)
        }
    }

    /** One TCP connect to the probe target; true when it answered within a second. */
    fun sendProbe(): Boolean {
        val target = probeTarget ?: return false
        return try {
            Socket().use { it.connect(target, 1000) }
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Downloads [url] again and again until [endTime], adding each buffer read to [total]. */
    suspend fun downloadWorker(url: String, endTime: Long, total: AtomicLong, config: SpeedTestConfig) {
        val buffer = ByteArray(config.bufferSize)
        while (System.currentTimeMillis() < endTime && currentCoroutineContext().isActive) {
            try {
                client.newCall(Request.Builder().url(url).header("Cache-Control", "no-store").build()).execute().use { response ->
                    val stream = response.body?.byteStream() ?: return
                    while (System.currentTimeMillis() < endTime) {
                        val read = stream.read(buffer)
                        if (read < 0) break
                        total.addAndGet(read.toLong())
                    }
                }
            } catch (e: Exception) {
                if (System.currentTimeMillis() >= endTime) return
            }
        }
    }

    /** Posts blocks of 16 buffers to [url] until [endTime], adding each accepted block to [total]. */
    suspend fun uploadWorker(url: String, endTime: Long, total: AtomicLong, config: SpeedTestConfig) {
        val block = ByteArray(config.bufferSize * 16).toRequestBody("application/octet-stream".toMediaType())
        while (System.currentTimeMillis() < endTime && currentCoroutineContext().isActive) {
            try {
                client.newCall(Request.Builder().url(url).post(block).build()).execute().use { response ->
                    if (response.isSuccessful) total.addAndGet(block.contentLength())
                }
            } catch (e: Exception) {
                if (System.currentTimeMillis() >= endTime) return
            }
        }
    }

    /** The mean of the samples without the fastest and slowest fifth. */
    fun calculateTrimmedMean(samples: List<Long>): Long {
        if (samples.isEmpty()) return 0L
        val sorted = samples.sorted()
        val cut = sorted.size / 5
        return sorted.subList(cut, sorted.size - cut).average().toLong()
    }

    /** More streams once the speed passes the medium and high thresholds; never fewer than now. */
    fun calculateThreadTarget(speedBps: Long, current: Int, config: SpeedTestConfig): Int {
        val wanted = when {
            speedBps >= config.thresholdHighBps -> config.maxThreadCount
            speedBps >= config.thresholdMediumBps -> (config.initialThreadCount + config.maxThreadCount) / 2
            else -> current
        }
        return maxOf(current, minOf(wanted, config.maxThreadCount))
    }

    /** The description URL of a node on the server of the last test. */
    fun deriveNodeUrl(nodeId: String): URL = URL(URL(lastBaseUrl ?: "http://127.0.0.1:18084/"), "/node/$nodeId")

    fun persistResult(
        result: SpeedTestResult,
        privacy: NetworkInfo?,
        typeBefore: ConnectivityType,
        typeAfter: ConnectivityType,
        wifiSnapshotBefore: WiFiSnapshot?,
        wifiSnapshotAfter: WiFiSnapshot?,
        mobileSnapshotBefore: MobileSnapshot,
        mobileSnapshotAfter: MobileSnapshot,
        testOrigin: TestOrigin,
        standbyBucket: StandbyBucket,
        locationSnapshot: LocationSnapshot,
        baseDownloadUrl: String,
    ) {
        val record = mapOf(
            "timestamp" to System.currentTimeMillis(), "result" to result, "network" to privacy,
            "typeBefore" to typeBefore, "typeAfter" to typeAfter, "wifiBefore" to wifiSnapshotBefore,
            "wifiAfter" to wifiSnapshotAfter, "mobileBefore" to mobileSnapshotBefore, "mobileAfter" to mobileSnapshotAfter,
            "origin" to testOrigin, "standbyBucket" to standbyBucket, "location" to locationSnapshot, "server" to baseDownloadUrl,
        )
        synchronized(this) { resultsFile.appendText(Gson().toJson(record) + "\n") }
    }
}
