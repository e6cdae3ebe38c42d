/*
 * Measures one target URL by snapshotting connectivity, Wi-Fi, mobile and location state before
 * and after a load posted to the main looper. It then turns the load's resource list into timing
 * and byte figures, returned with the snapshots and config metadata as a WebBrowsingUrlResult. run
 * suspends for the load, then for a host lookup on the IO dispatcher.
 */
package sdk.network

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.ironsource.adqualitysdk.sdk.adapters.bi
import com.ironsource.adqualitysdk.sdk.adapters.jc
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.data.model.webbrowsing.ResourceTypeStat
import sdk.data.model.webbrowsing.WebBrowsingUrlResult
import sdk.network.data.manager.CollectionManager
import sdk.network.data.remote.webbrowsing.TargetUrlConfig
import sdk.network.data.remote.webbrowsing.WebBrowsingBlockConfig

internal class WebBrowsingUrlTask(
    private val config: TargetUrlConfig,
    private val dataBridge: bi,
    private val blockConfig: WebBrowsingBlockConfig,
) {

    suspend fun run(): WebBrowsingUrlResult {
        val collectionManager = dataBridge.e_3 as CollectionManager

        val finalUrl = config.url.trim().let {
            if (!it.startsWith("http://") && !it.startsWith("https://")) "https://$it" else it
        }
        val host = Uri.parse(finalUrl).host ?: return WebBrowsingUrlResult.failed(
            finalUrl,
            "Invalid URL: $finalUrl",
        )

        // Read before the suspension, so these describe the state when the load starts; the reads
        // after it give the after values.
        val connectivityType = collectionManager.connectivityCollector.currentConnectivityInfo.type
        val wifiBefore = collectionManager.wiFiCollector.wiFiSnapshot
        val cellBefore = collectionManager.mobileCollector.mobileSnapshot
        val locBefore = collectionManager.locationCollector.locationSnapshot

        val blockDnsIps = collectionManager.connectivityCollector.currentDnsServers
        val natIps = collectionManager.connectivityCollector.currentNatIps

        val load = jc().apply {
            a_4 = dataBridge.b_3 as Context
            b = blockConfig
            c = finalUrl
            d_3 = Handler(Looper.getMainLooper())
        }.run {
            // Suspends until cont is resumed with a LoadResult2; cancelling the caller cancels
            // this wait.
            suspendCancellableCoroutine<LoadResult2>() { cont ->
                (d_3 as Handler).post(com.android.volley.f(26, this, cont))
            }
        }

        val connectivityAfter = collectionManager.connectivityCollector.currentConnectivityInfo.type
        val wifiAfter = collectionManager.wiFiCollector.wiFiSnapshot
        val cellAfter = collectionManager.mobileCollector.mobileSnapshot
        val locAfter = collectionManager.locationCollector.locationSnapshot

        // Only an incomplete load with error code -2 stops here; any other error still builds a
        // full result carrying load.error.
        if (!load.completed && load.errorCode == -2) {
            return WebBrowsingUrlResult.failed(finalUrl, "DNS resolution failed for $host", natIps)
        }

        // getByName can block, hence Dispatchers.IO; any exception yields an empty string, which
        // later makes the IP version -1.
        val finalHost = withContext(Dispatchers.IO) {
            try {
                InetAddress.getByName(host).hostAddress ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        val md1 = config.meta1
        val md2 = config.meta2
        val resources = load.resources
        // Earliest absolute first byte among resources with non-negative ttfbMs, plus the window;
        // starts 100 and 300 with ttfb 50 and 20 give 150, so a 1000 ms window ends at 1150.
        // Without such resources pageLoadTimeMs is the base.
        val fixedTimeEndMs = resources
            .filter { it.ttfbMs >= 0 }
            .minOfOrNull { it.requestStartMs + it.ttfbMs }
            ?.let { firstTtfbMs -> firstTtfbMs + blockConfig.fixedTimeMeasurementWindowMs }
            ?: (load.pageLoadTimeMs + blockConfig.fixedTimeMeasurementWindowMs)
        // Bytes received inside the fixed time window; resources that straddle its end count pro rata
        val cutoffBytes = resources.fold(0L) { acc, r ->
            var effective = if (r.transferSizeBytes > 0) r.transferSizeBytes else 0L
            // 600 bytes over 1000..1300 with the window ending at 1150 counts 150*600/300 = 300;
            // multiplying first keeps integer precision.
            if (r.responseEndMs > fixedTimeEndMs) {
                effective = if (r.requestStartMs >= fixedTimeEndMs) {
                    0L
                } else {
                    (fixedTimeEndMs - r.requestStartMs) * effective / kotlin.math.max(1L, r.responseEndMs - r.requestStartMs)
                }
            }
            acc + effective
        }
        // adtd walks resources by start time until running bytes reach the target, then measures
        // that resource's end from the first byte; target 1000 with sizes 400, 700 stops at the
        // second. It stays -1 if never reached.
        var runningBytes = 0L
        var adtd = -1L
        val firstTtfbAbsolute = resources.filter { it.ttfbMs >= 0 }.minOfOrNull { it.requestStartMs + it.ttfbMs } ?: load.pageLoadTimeMs
        for (resource in resources.sortedBy { it.requestStartMs }) {
            val b = if (resource.transferSizeBytes > 0) resource.transferSizeBytes else 0L
            runningBytes += b
            if (runningBytes >= blockConfig.fixedDataMeasurementTargetBytes) {
                adtd = resource.responseEndMs - firstTtfbAbsolute
                break
            }
        }
        // Counts per type in first-appearance order; types with no resources are absent.
        val resPerType = resources
            .groupBy { it.resourceType }
            .entries
            .map { (type, list) -> ResourceTypeStat(type.name, list.size) }
        val totalDomains = resources
            .mapNotNull { r ->
                try { Uri.parse(r.url).host } catch (e: Throwable) { null }
            }
            .toSet()
            .size
        val totalData = resources.fold(0L) { acc, r ->
            acc + if (r.transferSizeBytes > 0) r.transferSizeBytes else 0L
        }

        // Cumulative phase ends with negative phases clamped to zero; DNS 20, TCP 30, TLS -1 give
        // 20, 50, 50.
        val dnsEndMs = maxOf(0L, load.navDnsMs)
        val connEndMs = dnsEndMs + maxOf(0L, load.navTcpMs)
        val tlsEndMs = connEndMs + maxOf(0L, load.navTlsMs)

        // With those ends, navTtfbMs 120 gives pdtd 70; it is -1 when navTtfbMs is not positive
        // and never below 0 otherwise.
        val pdtd = if (load.navTtfbMs <= 0) -1L
                   else (load.navTtfbMs - tlsEndMs).let { if (it < 0) 0L else it }
        val firstTtfbMs = resources.filter { it.ttfbMs >= 0 }.minOfOrNull { it.requestStartMs + it.ttfbMs }
        val lastResponseEndMs = resources.maxOfOrNull { it.responseEndMs }
        // Earliest first byte to latest response end, or -1 when no resource has ttfb data or
        // nothing ends after it.
        val wptd = if (firstTtfbMs != null && lastResponseEndMs != null && lastResponseEndMs > firstTtfbMs) lastResponseEndMs - firstTtfbMs
                   else -1L

        // IP version is -1 for a failed lookup, 6 when the address has a colon, otherwise 4.
        return WebBrowsingUrlResult(
            blockConfig.uniqueId,
            finalUrl,
            load.finalUrl,
            finalHost,
            if (finalHost.isEmpty()) -1 else if (finalHost.contains(':')) 6 else 4,
            load.completed,
            totalData,
            load.navTtfbMs,
            pdtd,
            load.navDownloadMs,
            wptd,
            load.navDnsMs,
            load.navTcpMs,
            load.navTlsMs,
            load.navRequestMs,
            load.navTcpMs,
            totalDomains,
            resources.size,
            resources.count { it.httpStatusCode in 400..599 },
            cutoffBytes,
            adtd,
            resPerType,
            connectivityType,
            connectivityAfter,
            wifiBefore,
            wifiAfter,
            cellBefore,
            cellAfter,
            locBefore,
            locAfter,
            md1,
            md2,
            load.error,
            blockDnsIps,
            natIps,
        )
    }
}
