package com.weldedor.android.xmediator.core.internal

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import com.google.gson.JsonObject
import com.weldedor.android.xmediator.core.XMediatorJobs
import com.weldedor.android.xmediator.core.XMediatorJobs.await
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The shown ads' impressions (with their revenue) and clicks reach the stand-in's
 * events API. While its hosts are down (no answer), or answer 503, the events are kept in the
 * xmediator_db; the first send after they are back delivers the kept ones and empties the table.
 */
@RunWith(RobolectricTestRunner::class)
class EventReportingJobTest {
    private val events = mutableListOf<String>()
    private var earlier = 0 // reports of other tests on the same stand-in

    private fun standIn(path: String, body: String) {
        val connection = URL("http://127.0.0.1:18082$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        check(connection.responseCode == 200)
    }

    private fun reported(): List<JsonObject> = XMediatorJobs.reportedEvents().drop(earlier)

    private fun reported(name: String) = reported().filter { it["name"]?.asString == name }

    private fun kept() = runBlocking {
        XMediatorDatabase.get(RuntimeEnvironment.getApplication()).getPendingEventDao().getOldest(50)
    }

    /** Taps the shown stand-in ad, which also closes it. */
    private fun clickAd() {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
    }

    @Test
    fun impressionsAndClicksReachTheStandInAndAreKeptWhileItIsDown() {
        earlier = reported().size
        val activity = XMediatorJobs.start("app-key")
        val rewarded = XMediatorAds.rewarded
        rewarded.addListener(object : RewardedAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "rewarded loaded" }
            override fun onShowed(placementId: String) { events += "rewarded showed" }
            override fun onDismissed(placementId: String) { events += "rewarded dismissed" }
        })
        rewarded.load("rewarded")
        await("rewarded loaded") { "rewarded loaded" in events }
        rewarded.show("rewarded", activity)
        await("rewarded showed") { "rewarded showed" in events }
        await("impression at the stand-in") { reported("Impression").isNotEmpty() }
        val impression = reported("Impression").last()["data"].asJsonObject
        assertTrue(impression.toString(), impression["revenue"].asDouble > 0 && impression["placementId"].asString == "rewarded")

        try {
            standIn("/hosts", "{\"down\": [\"h1\", \"h2\", \"h3\"]}")
            clickAd()
            await("rewarded dismissed") { "rewarded dismissed" in events }
            await("the click kept") { kept().any { "\"Click\"" in it.body } }
            val click = kept().first { "\"Click\"" in it.body }
            assertTrue(reported().none { it["id"].asString == click.id })

            // A 503 answer keeps the event too: the interstitial's impression, its waterfall from
            // the CDN fallback while every API host fails.
            standIn("/hosts", "{\"down\": [], \"failing\": [\"h1\", \"h2\", \"h3\"]}")
            val interstitial = XMediatorAds.interstitial
            interstitial.addListener(object : InterstitialAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "interstitial loaded" }
                override fun onShowed(placementId: String) { events += "interstitial showed" }
                override fun onDismissed(placementId: String) { events += "interstitial dismissed" }
            })
            interstitial.load("interstitial")
            await("interstitial loaded") { "interstitial loaded" in events }
            interstitial.show("interstitial", activity)
            await("interstitial showed") { "interstitial showed" in events }
            await("the interstitial's impression kept") {
                kept().any { "\"Impression\"" in it.body && "\"interstitial\"" in it.body }
            }
            val keptIds = kept().map { it.id }
            assertFalse(reported().any { it["id"].asString in keptIds })

            standIn("/hosts", "{\"down\": [], \"failing\": []}")
            clickAd() // the next send delivers the kept events first
            await("kept events delivered") { kept().isEmpty() }
            val delivered = reported().map { it["id"].asString }
            assertTrue(delivered.toString(), delivered.containsAll(keptIds))
            assertTrue(delivered.indexOf(click.id) < delivered.indexOf(keptIds.last()))
        } finally {
            standIn("/hosts", "{\"down\": [], \"failing\": []}")
        }
    }
}
