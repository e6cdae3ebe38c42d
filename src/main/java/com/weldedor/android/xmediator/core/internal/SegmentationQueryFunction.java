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
    public SegmentationQueryFunction(String str, String str2, Long l, Long l2, int i, List list, int i2, int i3, List list2, int i4) {
        this.kind = i4;
        this.sessionId = str;
        this.adUnitFilter = str2;
        this.startDate = l;
        this.endDate = l2;
        this.adTypesSize = i;
        this.adTypes = list;
        this.adSpacesSize = i2;
        adSpacesCount = i3;
        this.adSpaces = list2;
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
