/*
 * Captures the SQL text and filter values of one filtered impressions statistic and runs it
 * against the SQLiteConnection given to invoke. Kind chooses a sum or average of eCPM or duration,
 * or a count.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SegmentationQueryFunction implements Function1 {
    public final int kind;
    /**
     * The SQL is passed on as given, so it must be the statement that the kind's helper expects.
     */
    public final String sql;
    public final String sessionId;
    public final Long startDate;
    public final Long endDate;
    /**
     * The int and List fields are forwarded in stored order; swapping two same-typed constructor
     * arguments compiles but binds the wrong values.
     */
    public final int filterAdTypes;
    public final List adTypes;
    public final int adTypeCount;
    public final List adSpaces;
    public final int filterAdSpaces;

    /** The last argument is kind. */
    public SegmentationQueryFunction(String sql, String sessionId, Long fromDate, Long toDate, int filterAdTypes, List adTypes, int adTypeCount, int filterAdSpaces, List adSpaces, int kind) {
        this.kind = kind;
        this.sql = sql;
        this.sessionId = sessionId;
        this.startDate = fromDate;
        this.endDate = toDate;
        this.filterAdTypes = filterAdTypes;
        this.adTypes = adTypes;
        this.adTypeCount = adTypeCount;
        this.filterAdSpaces = filterAdSpaces;
        this.adSpaces = adSpaces;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 sums eCPM, 1 averages duration, 2 averages eCPM and 3 sums duration; any other kind
        // counts rows.
        switch (this.kind) {
            case 0:
                return ImpressionStatsDaoImpl.sumEcpmFilteredQuery(this.sql, this.sessionId, this.startDate, this.endDate, this.filterAdTypes, this.adTypes, this.adTypeCount, this.filterAdSpaces, this.adSpaces, (SQLiteConnection) obj);
            case 1:
                return ImpressionStatsDaoImpl.averageDurationFilteredQuery(this.sql, this.sessionId, this.startDate, this.endDate, this.filterAdTypes, this.adTypes, this.adTypeCount, this.filterAdSpaces, this.adSpaces, (SQLiteConnection) obj);
            case 2:
                return ImpressionStatsDaoImpl.averageEcpmFilteredQuery(this.sql, this.sessionId, this.startDate, this.endDate, this.filterAdTypes, this.adTypes, this.adTypeCount, this.filterAdSpaces, this.adSpaces, (SQLiteConnection) obj);
            case 3:
                return ImpressionStatsDaoImpl.sumDurationFilteredQuery(this.sql, this.sessionId, this.startDate, this.endDate, this.filterAdTypes, this.adTypes, this.adTypeCount, this.filterAdSpaces, this.adSpaces, (SQLiteConnection) obj);
            default:
                // An unknown kind gives a count rather than an error.
                return ImpressionStatsDaoImpl.countFilteredQuery(this.sql, this.sessionId, this.startDate, this.endDate, this.filterAdTypes, this.adTypes, this.adTypeCount, this.filterAdSpaces, this.adSpaces, (SQLiteConnection) obj);
        }

    }
}
