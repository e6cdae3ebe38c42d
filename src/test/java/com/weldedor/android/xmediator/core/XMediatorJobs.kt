package com.weldedor.android.xmediator.core

import android.app.Activity
import android.os.Looper
import com.garlano.coreprovider.ads.network.XMediatorNetwork
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

/** What the mediation SDK's job tests share: the SDK started as the app starts it, and waiting for its callbacks. */
object XMediatorJobs {
    /** Runs the main looper (the SDK calls back on it) until [check] holds; fails after 20 s. */
    fun await(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Starts the SDK through the app's XMediatorNetwork with [appKey] and waits for the app's callback; the activity. */
    fun start(appKey: String): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var started = false
        XMediatorNetwork(appKey).initialize(activity) { started = true }
        await("init") { started }
        return activity
    }

    /** The events the mediation stand-in's events API has taken so far (of every test on it). */
    fun reportedEvents(): List<JsonObject> = JsonParser.parseString(URL("http://127.0.0.1:18082/events").readText())
        .asJsonObject["/events"].asJsonArray.map { it.asJsonObject }
}
