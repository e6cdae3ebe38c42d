package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport

/** One row of a report query over segmentation_session_stats, in the query's column order. */
data class SessionStatsReportEntity(
    val sessionCount: Int,
    val activeTime: Long,
    val totalTime: Long,
    val bannerImpressions: Int,
    val interstitialImpressions: Int,
    val rewardedImpressions: Int,
    val appOpenImpressions: Int,
    val nativeImpressions: Int,
    val sumBannerEcpm: Double,
    val sumInterstitialEcpm: Double,
    val sumRewardedEcpm: Double,
    val sumAppOpenEcpm: Double,
    val sumNativeEcpm: Double,
    val interstitialCloses: Int,
    val rewardedCloses: Int,
    val appOpenCloses: Int,
    val sumInterstitialDuration: Long,
    val sumRewardedDuration: Long,
    val sumAppOpenDuration: Long,
) {
    fun toSessionStatsReport() = SessionStatsReport(
        sessionCount, activeTime, totalTime, bannerImpressions, interstitialImpressions, rewardedImpressions,
        appOpenImpressions, nativeImpressions, sumBannerEcpm, sumInterstitialEcpm, sumRewardedEcpm, sumAppOpenEcpm,
        sumNativeEcpm, interstitialCloses, rewardedCloses, appOpenCloses, sumInterstitialDuration,
        sumRewardedDuration, sumAppOpenDuration,
    )
}
