package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.utils.HostSupplier
import com.garlano.coreprovider.ads.network.XMediatorNetwork
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 7 job 4 (host failover): the settings turn host switching on; with the primary API host
 * of the stand-in down, the failed waterfall request moves the SDK to the next host, where the
 * ad loads.
 */
@RunWith(RobolectricTestRunner::class)
class HostFailoverJobTest {
    private val events = mutableListOf<String>()

    private fun waitUntil(check: () -> Boolean) {
        for (i in 0 until 300) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** Tells the stand-in which of its hosts stop answering. */
    private fun down(vararg hosts: String) {
        val connection = URL("http://127.0.0.1:18082/hosts").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("{\"down\": [${hosts.joinToString { "\"$it\"" }}]}".toByteArray()) }
        check(connection.responseCode == 200)
    }

    @Test
    fun primaryHostDownTheNextHostAnswers() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        XMediatorNetwork("app-key").initialize(activity) { events += "init" }
        waitUntil { "init" in events }
        assertTrue(HostSupplier.getHost(), HostSupplier.getHost().endsWith("/h1/"))
        down("h1")
        try {
            val rewarded = XMediatorAds.rewarded
            rewarded.addListener(object : RewardedAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded" }
            })
            rewarded.load("rewarded")
            waitUntil { HostSupplier.getHost().endsWith("/h2/") }
            assertTrue(HostSupplier.getHost(), HostSupplier.getHost().endsWith("/h2/"))
            waitUntil { "loaded" in events }
            assertTrue(events.toString(), rewarded.isReady("rewarded"))
        } finally {
            down()
        }
    }
}
