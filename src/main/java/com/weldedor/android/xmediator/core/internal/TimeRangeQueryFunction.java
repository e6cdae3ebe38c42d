package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Statement function run by DBUtil on a connection (kind 1, the only one created: the session
 * stats report for sessions started between two times).
 */
public final class TimeRangeQueryFunction implements Function1 {
    public final int kind;
    public final long startTime;
    public final long endTime;

    public TimeRangeQueryFunction(long startTime, long endTime, int kind) {
        this.kind = kind;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object invoke(Object obj) {
        return SessionStatsQuery.findReportStatement("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE started_at >= ? AND started_at <= ?\n        ", this.startTime, this.endTime, (SQLiteConnection) obj);
    }
}
