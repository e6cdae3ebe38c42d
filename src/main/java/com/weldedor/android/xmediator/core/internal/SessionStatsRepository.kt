/*
 * Records session lifecycle and per-ad-format events into a session stats store, and reads
 * aggregated reports back out. Each method wraps exactly one store call in a try/catch, so store
 * failures never reach callers. Write methods only log on failure. Read methods log and return
 * null, so callers cannot tell a failed read from a missing report. The companion object builds
 * the log text, keeping messages uniform across methods.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class SessionStatsRepository(
    private val store: SessionStatsDao,
) : SessionStatsSource {

    /**
     * Despite its name, this inserts a new session row built from the id, start date and both
     * durations. A failure is the only one this class logs at error level; every other method logs
     * at warning level.
     */
    override suspend fun loadWaterfall(sessionInfo: SessionInfo) {
        try {
            store.insertSession(
                SessionRecord(
                    sessionInfo.id,
                    sessionInfo.startDate,
                    sessionInfo.activeDuration,
                    sessionInfo.totalDuration
                )
            )
        } catch (e: Exception) {
            XMediatorLogger.error(LogTags.sessionStats) { addSessionErrorMessage(e) }
        }
    }

    /**
     * Unlike the other methods this is not suspending, so it calls the store on the caller's
     * thread. It overwrites the stored active and total durations for the session's id.
     */
    override fun clearSession(sessionInfo: SessionInfo) {
        try {
            store.updateSession(
                sessionId = sessionInfo.id,
                activeDuration = sessionInfo.activeDuration,
                totalDuration = sessionInfo.totalDuration
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTags.sessionStats) { sessionUpdateErrorMessage(e) }
        }
    }

    /**
     * Stores the float against the session under the impression counter for the given format.
     */
    override suspend fun requestAdWithFloat(
        sessionInfo: SessionInfo,
        type: AdType,
        value: Float,
    ) {
        try {
            val sessionId = sessionInfo.id
            // A banner impression goes only to trackBannerImpression.
            when (type) {
                AdType.BANNER -> store.trackBannerImpression(sessionId, value)
                AdType.INTERSTITIAL -> store.trackInterstitialImpression(sessionId, value)
                AdType.APP_OPEN -> store.trackAppOpenImpression(sessionId, value)
                AdType.REWARDED -> store.trackRewardedImpression(sessionId, value)
                AdType.NATIVE -> store.trackNativeImpression(sessionId, value)
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTags.sessionStats) { impressionErrorMessage(type, e) }
        }
    }

    /**
     * Stores a close delay for the session under the matching full-screen format.
     */
    override suspend fun requestAdWithDelay(
        sessionInfo: SessionInfo,
        type: AdType,
        delay: Long,
    ) {
        try {
            val sessionId = sessionInfo.id
            // A type outside the three branches, such as BANNER, stores nothing and only logs a
            // warning; it does not throw.
            when (type) {
                AdType.INTERSTITIAL -> store.trackInterstitialClose(sessionId, delay)
                AdType.APP_OPEN -> store.trackAppOpenClose(sessionId, delay)
                AdType.REWARDED -> store.trackRewardedClose(sessionId, delay)
                // Closes are only tracked for full-screen formats
                else -> XMediatorLogger.warning(LogTags.sessionStats) { closeAttemptMessage(type) }
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTags.sessionStats) { closeErrorMessage(type, e) }
        }
    }

    /**
     * The try also covers toSessionStatsReport, so a conversion failure returns null just as a
     * query failure does.
     */
    override suspend fun reportTiming(date: Long, activeDuration: Long): SessionStatsReport? {
        return try {
            store.getReportForDate(date, activeDuration).toSessionStatsReport()
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTags.sessionStats) { dailyReportErrorMessage(date, e) }
            null
        }
    }

    /**
     * Builds the report for a single session id, not a config.
     */
    override suspend fun fetchConfig(sessionId: String): SessionStatsReport? {
        return try {
            store.getSessionReport(sessionId).toSessionStatsReport()
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTags.sessionStats) { sessionReportErrorMessage(sessionId, e) }
            null
        }
    }

    /**
     * Reads the lifetime aggregate across stored sessions, not a list of records.
     */
    override suspend fun fetchAll(): SessionStatsReport? {
        return try {
            store.getLifetimeReport().toSessionStatsReport()
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTags.sessionStats) { lifetimeReportErrorMessage(e) }
            null
        }
    }

    /**
     * Passes the session id and limit straight to the store. Null means the query failed, which is
     * distinct from an empty list.
     */
    override suspend fun getRecentSessionIds(sessionId: String, limit: Int): List<String>? {
        return try {
            store.getLastSessionIds(sessionId, limit)
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTags.sessionStats) { recentSessionIdsErrorMessage(e) }
            null
        }
    }

    companion object {
        @JvmStatic
        fun sessionUpdateErrorMessage(e: Exception) = "Error updating session: $e"

        fun closeAttemptMessage(adType: AdType) = "Attempted to track close for ad type $adType"

        fun closeErrorMessage(adType: AdType, e: Exception) =
            "Error tracking close for adType $adType: $e"

        fun dailyReportErrorMessage(date: Long, e: Exception) =
            "Error generating report for date $date: $e"

        fun impressionErrorMessage(adType: AdType, e: Exception) =
            "Error tracking impression for adType $adType: $e"

        fun sessionReportErrorMessage(sessionId: String, e: Exception) =
            "Error generating report for session $sessionId: $e"

        @JvmStatic
        fun lifetimeReportErrorMessage(e: Exception) = "Error generating lifetime report: $e"

        @JvmStatic
        fun recentSessionIdsErrorMessage(e: Exception) = "Error getting last session IDs: $e"

        @JvmStatic
        fun addSessionErrorMessage(e: Exception) = "Error adding new session: $e"
    }
}
