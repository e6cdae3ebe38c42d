package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Statement function run by DBUtil on a connection: sets a session's active and total durations.
 */
public final class RangeStatementFunction implements Function1 {
    public final long startKey;
    public final long endKey;
    public final String key;

    public RangeStatementFunction(long startKey, long endKey, String key) {
        this.startKey = startKey;
        this.endKey = endKey;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        return SessionStatsQuery.deleteRangeStatement("UPDATE segmentation_session_stats SET active_duration = ?, total_duration = ? WHERE session_id = ?", this.startKey, this.endKey, this.key, (SQLiteConnection) obj);
    }
}
