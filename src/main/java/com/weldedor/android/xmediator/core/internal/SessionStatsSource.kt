package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** Records each session's stats (start, durations, impressions, closes) and reports them. */
internal interface SessionStatsSource {
    suspend fun loadWaterfall(sessionInfo: SessionInfo)

    fun clearSession(sessionInfo: SessionInfo)

    suspend fun requestAdWithFloat(sessionInfo: SessionInfo, type: AdType, value: Float)

    suspend fun requestAdWithDelay(sessionInfo: SessionInfo, type: AdType, delay: Long)

    suspend fun reportTiming(date: Long, activeDuration: Long): SessionStatsReport?

    suspend fun fetchConfig(sessionId: String): SessionStatsReport?

    suspend fun fetchAll(): SessionStatsReport?

    suspend fun getRecentSessionIds(sessionId: String, limit: Int): List<String>?
}
