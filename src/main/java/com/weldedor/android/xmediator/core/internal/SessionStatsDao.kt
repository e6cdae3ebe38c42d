package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity

/** Room access to segmentation_session_stats: one row a session, its counters and the reports over them. */
interface SessionStatsDao {
    suspend fun insertSession(record: SessionRecord)

    fun updateSession(sessionId: String, activeDuration: Long, totalDuration: Long)

    suspend fun trackBannerImpression(sessionId: String, ecpm: Float)

    suspend fun trackInterstitialImpression(sessionId: String, ecpm: Float)

    suspend fun trackAppOpenImpression(sessionId: String, ecpm: Float)

    suspend fun trackRewardedImpression(sessionId: String, ecpm: Float)

    suspend fun trackNativeImpression(sessionId: String, ecpm: Float)

    suspend fun trackInterstitialClose(sessionId: String, duration: Long)

    suspend fun trackAppOpenClose(sessionId: String, duration: Long)

    suspend fun trackRewardedClose(sessionId: String, duration: Long)

    suspend fun getReportForDate(fromDate: Long, toDate: Long): SessionStatsReportEntity

    suspend fun getSessionReport(sessionId: String): SessionStatsReportEntity

    suspend fun getLifetimeReport(): SessionStatsReportEntity

    suspend fun getLastSessionIds(sessionId: String, limit: Int): List<String>
}
