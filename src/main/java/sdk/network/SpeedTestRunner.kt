/*
 * Runs one network speed test through a shared SpeedTestEngine and returns one SpeedTestResult, or
 * null when the connection type changes during the test. SpeedTestRunner.run first records
 * location, privacy settings, connectivity, and Wi-Fi and mobile snapshots. It then resolves the
 * download host, measures TCP latency, and runs a download phase followed by an upload phase. The
 * engine's activeTestJob and currentListener are set at the start of run and cleared when the test
 * steps end, whether they return, fail or are cancelled. Early failures return zeroed results with
 * distinct sentinel latencies, and only a result with some throughput and an unchanged connection
 * type is persisted and reported as completed.
 */
package sdk.network

import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import sdk.data.enums.StandbyBucket
import sdk.data.enums.TestOrigin
import sdk.data.model.ConnectivityInfo
import sdk.data.model.ConnectivityType
import sdk.data.model.location.LocationSnapshot
import sdk.data.model.mobile.MobileSnapshot
import sdk.data.model.network.DnsResult
import sdk.data.model.network.NetworkInfo
import sdk.data.model.test.SpeedTestResult
import sdk.data.model.test.ThroughputStatus
import sdk.data.model.wifi.WiFiSnapshot
import sdk.network.data.remote.config.RemoteConfig
import sdk.network.data.remote.doh.DnsOverHttpClient
import sdk.network.data.remote.model.PrivacyConfig
import sdk.network.data.remote.model.RemoteConfigurationDto
import sdk.network.data.remote.speedtest.SpeedTestConfig
import sdk.network.data.remote.speedtest.SpeedTestEngine
import sdk.network.data.remote.speedtest.SpeedTestListener
import sdk.network.data.remote.speedtest.SpeedTestPhase

/**
 * Holds the inputs for one test, while the engine supplies the collectors, the measurement steps
 * and persistence. Each run overwrites the engine's activeTestJob and currentListener, so runs on
 * the same engine share those two fields.
 */
internal class SpeedTestRunner(
    private val speedTestEngine: SpeedTestEngine,
    private val speedTestConfig: SpeedTestConfig,
    private val testOrigin: TestOrigin,
    private val listener: SpeedTestListener?
) {
    /**
     * Phases reach the listener in the order IDLE, LATENCY, DOWNLOAD, UPLOAD, COMPLETED. ERROR
     * replaces the rest of that order when DNS or the TCP latency check fails. Returns null only
     * when the connectivity type differs before and after the throughput phases, and it rethrows
     * cancellation instead of returning.
     */
    suspend fun run(scope: CoroutineScope): SpeedTestResult? {
        // Each run makes fresh flags and hands each one to its own throughput phase. This method
        // never reads them.
        val downloadPhaseFinished = AtomicBoolean(false)
        val uploadPhaseFinished = AtomicBoolean(false)
        // coroutineContext[Job] is null when the scope has no Job, and then the engine stores
        // null.
        speedTestEngine.activeTestJob = scope.coroutineContext[Job]
        speedTestEngine.currentListener = listener
        listener?.onPhaseChanged(SpeedTestPhase.IDLE)

        val locationSnapshot: LocationSnapshot =
            speedTestEngine.locationCollector.getLocationSnapshot()
        val cachedConfig: RemoteConfigurationDto? = RemoteConfig.getConfig()
        // Falls back to a default PrivacyConfig when no remote configuration has been cached.
        val privacyConfig: PrivacyConfig = cachedConfig?.privacyConfig ?: PrivacyConfig()
        // A failure to read connectivity counts as NONE. The same fallback is used after the test,
        // so a failure on both sides compares equal and does not discard the result.
        val connectivityBefore: ConnectivityInfo = try {
            speedTestEngine.collectionManager.getConnectivityInfo()
        } catch (e: Exception) {
            ConnectivityInfo(ConnectivityType.NONE)
        }
        val wifiSnapshotBefore: WiFiSnapshot? =
            speedTestEngine.collectionManager.collectWiFiInfo()
        val mobileSnapshotBefore: MobileSnapshot =
            speedTestEngine.collectionManager.collectMobileSnapshot()
        // Network details are gathered only when the test starts on Wi-Fi, and they reach
        // persistResult as its privacy argument.
        val networkInfo: NetworkInfo? =
            if (connectivityBefore.type == ConnectivityType.WIFI) {
                // The first commit reads the Wi-Fi info with com.bytedance.ycx.ycx.zb.b.g(kotlin.sequences.p_2(20)) and
                // builds the NetworkInfo with com.facebook.appevents.p_2.c(info, privacyConfig); both are in no file (the
                // first names a class in the kotlin package, which no app code may declare), so the collector does both.
                speedTestEngine.collectionManager.collectNetworkInfo(privacyConfig)
            } else null
        // DNS servers and NAT IPs are read before the try, so the failure results can still carry
        // currentNatIps. dnsServers are reported only in the success result.
        val dnsServers: List<String> =
            speedTestEngine.collectionManager.getConnectivityCollector().getCurrentDnsServers()
        val currentNatIps: List<String> =
            speedTestEngine.collectionManager.getConnectivityCollector().getCurrentNatIps()

        try {
            // URL parsing sits inside the try, so a malformed download or upload URL lands in the
            // generic catch and yields latency -1 and jitter -1.
            val downloadUrl = URL(speedTestConfig.downloadUrl)
            val uploadUrl = URL(speedTestConfig.uploadUrl)
            val downloadHost = downloadUrl.host
            val dohClient = DnsOverHttpClient()
            // The download-host lookup runs on the IO dispatcher and its value is cast to
            // DnsResult. A failed cast is caught below like any other exception.
            val dnsResult = withContext(Dispatchers.IO) {
                ipv4Resolution(dohClient, downloadHost).invoke(this) as DnsResult
            }

            // This is the only path that returns DNS_FAILED. Its latency of 0 sets it apart from
            // the TCP failure below, which uses -1.
            if (!dnsResult.success) {
                listener?.onPhaseChanged(SpeedTestPhase.ERROR)
                speedTestEngine.activeTestJob = null
                speedTestEngine.currentListener = null
                return SpeedTestResult(
                    latencyMs = 0L,
                    jitterMs = 0L,
                    downloadBps = 0L,
                    uploadBps = 0L,
                    tcpSuccess = false,
                    throughputStatus = ThroughputStatus.DNS_FAILED,
                    downLoadServers = emptyList(),
                    upLoadServers = emptyList(),
                    tcpRttResult = emptyList(),
                    dnsServers = emptyList(),
                    currentNatIps = currentNatIps
                )
            }

            // ensureActive throws CancellationException if the scope was cancelled, and the catch
            // rethrows it, so the remaining steps are skipped.
            scope.ensureActive()
            val latencyHost = speedTestConfig.latencyHost
            // The IP resolved for the latency host is also passed as the endpoint IP to both
            // throughput phases below.
            val latencyIp = speedTestEngine.resolveLatencyHostIp(latencyHost)
            listener?.onPhaseChanged(SpeedTestPhase.LATENCY)
            val tcpResult =
                speedTestEngine.measureLatency(speedTestConfig.latencyHost, latencyIp)

            // Without a working TCP latency check no throughput phase runs. throughputStatus stays
            // null and latency is -1.
            if (!tcpResult.success) {
                listener?.onPhaseChanged(SpeedTestPhase.ERROR)
                speedTestEngine.activeTestJob = null
                speedTestEngine.currentListener = null
                return SpeedTestResult(
                    latencyMs = -1L,
                    jitterMs = 0L,
                    downloadBps = 0L,
                    uploadBps = 0L,
                    tcpSuccess = false,
                    throughputStatus = null,
                    downLoadServers = emptyList(),
                    upLoadServers = emptyList(),
                    tcpRttResult = emptyList(),
                    dnsServers = emptyList(),
                    currentNatIps = currentNatIps
                )
            }

            scope.ensureActive()
            listener?.onPhaseChanged(SpeedTestPhase.DOWNLOAD)
            val downPayload =
                speedTestEngine.runThroughputPhase(
                    isDown = true,
                    url = speedTestConfig.downloadUrl,
                    endpointHost = downloadHost,
                    config = speedTestConfig,
                    listener = listener,
                    phaseFinished = downloadPhaseFinished,
                    endpointIp = latencyIp
                )
            // The Triple is read as rate in bps, then servers, then per-server latencies.
            val currentDownloadBps = downPayload.first
            val downloadServers = downPayload.second
            val downloadLatencies = downPayload.third

            scope.ensureActive()
            listener?.onPhaseChanged(SpeedTestPhase.UPLOAD)
            // Upload uses the upload URL's host but the same latencyIp endpoint as download.
            val upPayload =
                speedTestEngine.runThroughputPhase(
                    isDown = false,
                    url = speedTestConfig.uploadUrl,
                    endpointHost = uploadUrl.host,
                    config = speedTestConfig,
                    listener = listener,
                    phaseFinished = uploadPhaseFinished,
                    endpointIp = latencyIp
                )
            val currentUploadBps = upPayload.first
            val uploadServers = upPayload.second
            val uploadLatencies = upPayload.third

            // The snapshots are taken again after both phases so they can be compared with the
            // ones taken at the start.
            val connectivityAfter: ConnectivityInfo = try {
                speedTestEngine.collectionManager.getConnectivityInfo()
            } catch (e: Exception) {
                ConnectivityInfo(ConnectivityType.NONE)
            }
            val wifiSnapshotAfter: WiFiSnapshot? =
                speedTestEngine.collectionManager.collectWiFiInfo()
            val mobileSnapshotAfter: MobileSnapshot =
                speedTestEngine.collectionManager.collectMobileSnapshot()

            val standbyBucket: StandbyBucket = speedTestEngine.usageCollector.getStandbyBucket()

            val latencyMillis = tcpResult.avgMs
            val jitter = tcpResult.jitterMs

            // The status depends only on which rates are positive. For example, download 5,000,000
            // bps with upload 0 gives DOWNLOAD_ONLY, and both at 0 gives FAILED.
            val throughputStatus = when {
                currentDownloadBps > 0L && currentUploadBps > 0L -> ThroughputStatus.BOTH_SUCCESS
                currentDownloadBps > 0L -> ThroughputStatus.DOWNLOAD_ONLY
                currentUploadBps > 0L -> ThroughputStatus.UPLOAD_ONLY
                else -> ThroughputStatus.FAILED
            }

            // tcpSuccess is true because the latency check passed. Only this result carries
            // dnsResult and the per-server latencies.
            val result = SpeedTestResult(
                latencyMs = latencyMillis,
                jitterMs = jitter,
                downloadBps = currentDownloadBps,
                uploadBps = currentUploadBps,
                tcpSuccess = true,
                throughputStatus = throughputStatus,
                downLoadServers = downloadServers,
                upLoadServers = uploadServers,
                dnsResult = dnsResult,
                tcpRttResult = tcpResult.latencies,
                downloadServerLatency = downloadLatencies,
                uploadServerLatency = uploadLatencies,
                dnsServers = dnsServers,
                currentNatIps = currentNatIps
            )

            // The connection type changed during the test, so the measurement is discarded.
            if (connectivityBefore.type != connectivityAfter.type) {
                speedTestEngine.activeTestJob = null
                speedTestEngine.currentListener = null
                return null
            }

            // A FAILED result is returned without being persisted and without COMPLETED or
            // onTestFinished. The type-change check runs first, so a changed type returns null
            // even when there is no throughput.
            if (result.throughputStatus == ThroughputStatus.FAILED) {
                speedTestEngine.activeTestJob = null
                speedTestEngine.currentListener = null
                return result
            }

            // Both the before and after snapshots are stored, so the record shows the network
            // state on each side of the test.
            speedTestEngine.persistResult(
                result = result,
                privacy = networkInfo,
                typeBefore = connectivityBefore.type,
                typeAfter = connectivityAfter.type,
                wifiSnapshotBefore = wifiSnapshotBefore,
                wifiSnapshotAfter = wifiSnapshotAfter,
                mobileSnapshotBefore = mobileSnapshotBefore,
                mobileSnapshotAfter = mobileSnapshotAfter,
                testOrigin = testOrigin,
                standbyBucket = standbyBucket,
                locationSnapshot = locationSnapshot,
                baseDownloadUrl = speedTestConfig.downloadUrl
            )

            // The listener callbacks follow persistResult. If persistResult throws, the generic
            // catch returns the -1 result and the listener hears neither callback.
            listener?.onPhaseChanged(SpeedTestPhase.COMPLETED)
            listener?.onTestFinished(result)
            return result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception inside the try gives latency and jitter both -1, which tells it
            // apart from the DNS and TCP failure results.
            return SpeedTestResult(
                latencyMs = -1L,
                jitterMs = -1L,
                downloadBps = 0L,
                uploadBps = 0L,
                tcpSuccess = false,
                throughputStatus = null,
                downLoadServers = emptyList(),
                upLoadServers = emptyList(),
                tcpRttResult = emptyList(),
                dnsServers = emptyList(),
                currentNatIps = currentNatIps
            )
        } finally {
            // Runs on every exit from the try, so the engine fields are cleared even after a
            // caught exception or a cancellation. The clears before each early return repeat this.
            speedTestEngine.activeTestJob = null
            speedTestEngine.currentListener = null
        }
    }
}
