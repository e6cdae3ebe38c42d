package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SegmentationQueryFunction implements Function1 {
    public final int kind;
    public final String sessionId;
    public final String adUnitFilter;
    public final Long startDate;
    public final Long endDate;
    public final int adTypesSize;
    public final List adTypes;
    public final int adSpacesSize;
    public final List adSpaces;
    public final int adSpacesCount;

    /**
     * The last argument is kind. The seventh argument goes to adSpacesSize and the eighth to
     * adSpacesCount.
     */
    public SegmentationQueryFunction(String sql, String sessionId, Long fromDate, Long toDate, int filterAdTypes, List adTypes, int adTypeCount, int filterAdSpaces, List adSpaces, int kind) {
        this.kind = kind;
        this.sessionId = sql;
        this.adUnitFilter = sessionId;
        this.startDate = fromDate;
        this.endDate = toDate;
        this.adTypesSize = filterAdTypes;
        this.adTypes = adTypes;
        this.adSpacesSize = adTypeCount;
        this.adSpacesCount = filterAdSpaces;
        this.adSpaces = adSpaces;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 select sum ecpm, average duration, average ecpm and sum duration. Any other
        // kind runs the count. Every branch receives the same fields in the same order.
        switch (this.kind) {
            case 0:
                return ImpressionStatsDaoImpl.sumEcpmFilteredQuery(this.sessionId, this.adUnitFilter, this.startDate, this.endDate, this.adTypesSize, this.adTypes, this.adSpacesSize, this.adSpacesCount, this.adSpaces, (SQLiteConnection) obj);
            case 1:
                return ImpressionStatsDaoImpl.averageDurationFilteredQuery(this.sessionId, this.adUnitFilter, this.startDate, this.endDate, this.adTypesSize, this.adTypes, this.adSpacesSize, this.adSpacesCount, this.adSpaces, (SQLiteConnection) obj);
            case 2:
                return ImpressionStatsDaoImpl.averageEcpmFilteredQuery(this.sessionId, this.adUnitFilter, this.startDate, this.endDate, this.adTypesSize, this.adTypes, this.adSpacesSize, this.adSpacesCount, this.adSpaces, (SQLiteConnection) obj);
            case 3:
                return ImpressionStatsDaoImpl.sumDurationFilteredQuery(this.sessionId, this.adUnitFilter, this.startDate, this.endDate, this.adTypesSize, this.adTypes, this.adSpacesSize, this.adSpacesCount, this.adSpaces, (SQLiteConnection) obj);
            default:
                return ImpressionStatsDaoImpl.countFilteredQuery(this.sessionId, this.adUnitFilter, this.startDate, this.endDate, this.adTypesSize, this.adTypes, this.adSpacesSize, this.adSpacesCount, this.adSpaces, (SQLiteConnection) obj);
        }

    }
}
