/*
 * Wraps one of several database steps as a Function1, with kind choosing the step. The argument is
 * an SQLiteConnection, or a CustomProperties.Builder for kind 3. The long and String fields are
 * passed by position, so their meaning changes from case to case.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import com.drabenex.xmediator.core.api.entities.CustomProperties;

import kotlin.jvm.functions.Function1;

public final class DatabaseQueryFunction implements Function1 {
    /**
     * The long is a session counter, a timestamp lower bound, a duration or a property value; the
     * String is an ad unit, an impression id, a property key or a session id.
     */
    public final int kind;
    public final long timestamp;
    public final String adUnit;

    public DatabaseQueryFunction(long j, String str, int i) {
        this.kind = i;
        this.timestamp = j;
        this.adUnit = str;
    }
    /**
     * Stores the same three values as the other constructor; only the argument order differs.
     */
    public DatabaseQueryFunction(String str, long j, int i) {
        this.kind = i;
        this.adUnit = str;
        this.timestamp = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The long and the String are passed in the same order as the session_counter and
                // ad_unit placeholders.
                return SampleDao.countResults("select count(*) from waterfall_results where session_counter = ? and ad_unit = ?", this.timestamp, this.adUnit, (SQLiteConnection) obj);
            case 1:
                return SampleDao.selectEcpms("select ecpm from waterfall_results where ad_unit = ? and timestamp >= ? order by timestamp asc", this.adUnit, this.timestamp, (SQLiteConnection) obj);
            case 2:
                // Sets the long as the duration of the impression whose id is the String.
                return ImpressionStatsDaoImpl.insertSessionStatStatement("UPDATE impressions SET duration = ? WHERE id = ?", this.timestamp, this.adUnit, (SQLiteConnection) obj);
            case 3:
                ((CustomProperties.Builder) obj).addLong(this.adUnit, this.timestamp);
                return kotlin.Unit.INSTANCE;
            case 4:
                return SessionStatsQuery.executeLongTextAlt("\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + ?\n        WHERE session_id = ?\n        ", this.timestamp, this.adUnit, (SQLiteConnection) obj);
            case 5:
                return SessionStatsQuery.executeLongText("\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + ?\n        WHERE session_id = ?\n        ", this.timestamp, this.adUnit, (SQLiteConnection) obj);
            // Any kind other than 0 to 5 lands here.
            default:
                return SessionStatsQuery.executeLongTextBind("\n        UPDATE segmentation_session_stats\n        SET apo_closes = apo_closes + 1,\n            sum_apo_duration = sum_apo_duration + ?\n        WHERE session_id = ?\n        ", this.timestamp, this.adUnit, (SQLiteConnection) obj);
        }

    }
}
