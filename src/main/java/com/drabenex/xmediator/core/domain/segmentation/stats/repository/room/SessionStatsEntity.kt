package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** One session's segmentation stats: its durations and, per ad type, impressions, eCPM sums and closes. */
@Entity(tableName = "segmentation_session_stats", indices = [Index("started_at")])
data class SessionStatsEntity(
    @PrimaryKey @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "started_at") val startedAt: Long,
    @ColumnInfo(name = "active_duration") val activeDuration: Long,
    @ColumnInfo(name = "total_duration") val totalDuration: Long,
    @ColumnInfo(name = "ban_imps") val bannerImpressions: Int,
    @ColumnInfo(name = "sum_ban_ecpm") val sumBannerEcpm: Double,
    @ColumnInfo(name = "itt_imps") val interstitialImpressions: Int,
    @ColumnInfo(name = "sum_itt_ecpm") val sumInterstitialEcpm: Double,
    @ColumnInfo(name = "itt_closes") val interstitialCloses: Int,
    @ColumnInfo(name = "sum_itt_duration") val sumInterstitialDuration: Long,
    @ColumnInfo(name = "rew_imps") val rewardedImpressions: Int,
    @ColumnInfo(name = "sum_rew_ecpm") val sumRewardedEcpm: Double,
    @ColumnInfo(name = "rew_closes") val rewardedCloses: Int,
    @ColumnInfo(name = "sum_rew_duration") val sumRewardedDuration: Long,
    @ColumnInfo(name = "apo_imps") val appOpenImpressions: Int,
    @ColumnInfo(name = "sum_apo_ecpm") val sumAppOpenEcpm: Double,
    @ColumnInfo(name = "apo_closes") val appOpenCloses: Int,
    @ColumnInfo(name = "sum_apo_duration") val sumAppOpenDuration: Long,
    @ColumnInfo(name = "nat_imps") val nativeImpressions: Int,
    @ColumnInfo(name = "sum_nat_ecpm") val sumNativeEcpm: Double,
)
