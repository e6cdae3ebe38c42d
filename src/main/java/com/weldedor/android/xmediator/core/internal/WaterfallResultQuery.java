/*
 * Reads past waterfall results for one ad unit as a Function1 over an SQLiteConnection. Each row
 * carries eCPM, network, session counter and timestamp, in time order.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class WaterfallResultQuery implements Function1 {
    public final int kind;
    public final String adUnit;
    public final long sessionCounter;
    public final int sessionWindow;

    public WaterfallResultQuery(int sessionWindow, long sessionCounter, int kind, String adUnit) {
        this.kind = kind;
        this.adUnit = adUnit;
        this.sessionCounter = sessionCounter;
        this.sessionWindow = sessionWindow;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Covers the sessionWindow sessions before the current one: counter 10 with window
                // 3 gives sessions 7, 8 and 9, excluding 10.
                return SampleDao.selectSessionRangeResults("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? and session_counter >= (? - ?) and session_counter < ? order by timestamp asc", this.adUnit, this.sessionCounter, this.sessionWindow, (SQLiteConnection) obj);
            default:
                // Covers only the current session, and here sessionWindow caps the row count, so
                // window 3 returns at most 3 rows.
                return SampleDao.selectSessionResults("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? and session_counter = ? order by timestamp asc limit ?", this.adUnit, this.sessionCounter, this.sessionWindow, (SQLiteConnection) obj);
        }
    }
}
