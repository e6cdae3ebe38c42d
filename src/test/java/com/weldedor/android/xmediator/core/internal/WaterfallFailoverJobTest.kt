package com.weldedor.android.xmediator.core.internal

import com.weldedor.android.xmediator.core.XMediatorJobs
import com.weldedor.android.xmediator.core.XMediatorJobs.await
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.utils.HostSupplier
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Waterfalls from the stand-in, with the host failover, circuit breaker and CDN
 * fallback its settings turn on. With the primary API host down, the failed waterfall request
 * moves the SDK to the next host, where the ad loads; with every API host failing, the circuit
 * opens and the waterfall comes from the CDN fallback config (its first mirror down).
 */
@RunWith(RobolectricTestRunner::class)
class WaterfallFailoverJobTest {
    private val events = mutableListOf<String>()

    /** Tells the stand-in which of its hosts stop answering, and which answer 503. */
    private fun hosts(down: List<String>, failing: List<String> = emptyList()) {
        val connection = URL("http://127.0.0.1:18082/hosts").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        fun json(hosts: List<String>) = hosts.joinToString(prefix = "[", postfix = "]") { "\"$it\"" }
        connection.outputStream.use { it.write("{\"down\": ${json(down)}, \"failing\": ${json(failing)}}".toByteArray()) }
        check(connection.responseCode == 200)
    }

    @Test
    fun hostFailoverThenCircuitBreakerServesTheCdnFallback() {
        XMediatorJobs.start("app-key")
        assertTrue(HostSupplier.getHost(), HostSupplier.getHost().endsWith("/h1/"))
        hosts(down = listOf("h1"))
        try {
            val rewarded = XMediatorAds.rewarded
            rewarded.addListener(object : RewardedAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded" }
            })
            rewarded.load("rewarded")
            await("the next host") { HostSupplier.getHost().endsWith("/h2/") }
            assertTrue(HostSupplier.getHost(), HostSupplier.getHost().endsWith("/h2/"))
            await("rewarded load") { "loaded" in events }
            assertTrue(events.toString(), rewarded.isReady("rewarded"))

            hosts(down = listOf("cdn1"), failing = listOf("h1", "h2", "h3"))
            events.clear()
            val interstitial = XMediatorAds.interstitial
            interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "interstitial" }
            })
            interstitial.load("interstitial")
            await("interstitial load") { "interstitial" in events }
            assertTrue(events.toString(), interstitial.isReady("interstitial"))
        } finally {
            hosts(down = emptyList())
        }
    }
}
