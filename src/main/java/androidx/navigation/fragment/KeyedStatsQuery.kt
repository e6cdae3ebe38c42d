package androidx.navigation.fragment

import androidx.sqlite.SQLiteConnection
import com.weldedor.android.xmediator.core.internal.ImpressionStatsDaoImpl
import com.weldedor.android.xmediator.core.internal.SampleDao
import com.weldedor.android.xmediator.core.internal.SessionStatsQuery

/**
 * Not Navigation code: one of the mediation SDK's merged statement functions, each run by DBUtil
 * on a connection with one key: kind 7 (SampleDao) counts an ad unit's samples,
 * kind 8 (ImpressionStatsDaoImpl) an ad type's impressions, kind 11 (SessionStatsQuery) reports
 * one session's stats.
 */
class KeyedStatsQuery(
    private val key: String,
    private val kind: Int,
) : (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any = when (kind) {
        7 -> SampleDao.querySampleCount("select count(*) from waterfall_results where ad_unit = ?", key, connection)
        8 -> ImpressionStatsDaoImpl.countByAdTypeQuery("SELECT COUNT(*) FROM impressions WHERE ad_type = ?", key, connection)
        else -> SessionStatsQuery.findReportByKeyStatement("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE session_id = ?\n        ", key, connection)
}
}
