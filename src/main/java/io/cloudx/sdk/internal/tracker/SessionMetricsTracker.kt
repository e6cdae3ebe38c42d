package io.cloudx.sdk.internal.tracker

import android.os.SystemClock
import org.json.JSONObject

/** Counts of this session's loads and impressions by ad type, sent with each bid request. */
class SessionMetricsTracker(private val sessionStartMs: Long = SystemClock.elapsedRealtime()) {
    private val impressions = mutableMapOf<String, Int>()
    private val loads = mutableMapOf<String, Int>()

    @Synchronized
    fun onLoad(adType: String) {
        loads[adType] = (loads[adType] ?: 0) + 1
    }

    @Synchronized
    fun onImpression(adType: String) {
        impressions[adType] = (impressions[adType] ?: 0) + 1
    }

    @Synchronized
    fun toJson(): JSONObject = JSONObject()
        .put("sessionDurationMs", SystemClock.elapsedRealtime() - sessionStartMs)
        .put("loads", JSONObject(loads as Map<*, *>))
        .put("impressions", JSONObject(impressions as Map<*, *>))
}
