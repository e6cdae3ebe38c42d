/*
 * A one-argument function whose queryType picks what invoke does with its argument, with the
 * stored value and limit as the two bound parameters. Types 0 and 1 and the default run SQL on the
 * passed connection, and type 2 adds an int property to a custom properties builder.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import com.drabenex.xmediator.core.api.entities.CustomProperties;

public final class SqlStatementFactory implements kotlin.jvm.functions.Function1 {

    public final int limit;
    public final String value;
    /**
     * This also fixes the argument's expected type: a connection for 0, 1 and the default, a
     * builder for 2, and any other type makes the cast fail.
     */
    public final int queryType;

    public SqlStatementFactory(String unitId, int limit, int queryType) {
        this.queryType = queryType;
        this.value = unitId;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.queryType) {
            case 0:
                // For example, value "u1" with limit 5 returns at most the 5 newest rows for ad
                // unit "u1".
                return SampleDao.queryWaterfallResults("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? order by timestamp desc limit ?",
                        this.value, this.limit, (SQLiteConnection) obj);
            case 1:
                // Removes up to limit impressions of that ad type, oldest date first.
                return ImpressionStatsDaoImpl.deleteOldestByAdTypeQuery("DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = ? ORDER BY date ASC LIMIT ?)",
                        this.value, this.limit, (SQLiteConnection) obj);
            case 2:
                return ((CustomProperties.Builder) obj).addInt(this.value, this.limit);
            default:
                // Lists session ids other than value, newest rowId first, at most limit of them.
                return SessionStatsQuery.queryTextsByLimitStatement("\n            SELECT\n                session_id\n                FROM segmentation_session_stats\n            WHERE session_id != ?\n            ORDER BY rowId DESC\n            LIMIT ?\n            ",
                        this.value, this.limit, (SQLiteConnection) obj);
        }
    }
}
