/*
 * Runs the impression statistics queries and writes on a Room database: filtered average and sum
 * of duration and ecpm, a filtered row count, a count per ad type, deletions by age and per ad
 * type, inserts and duration updates. Each public method is a suspending call that packs its SQL
 * and arguments into a function object and hands it to DBUtil.performSuspending; reads run
 * read-only outside a transaction, writes run inside one. The static helpers take a
 * SQLiteConnection, prepare the SQL, bind parameters in placeholder order, step once and close the
 * statement. The filtered queries share one WHERE shape whose later parameter indices shift with
 * the number of ad types, so the SQL built and the binding must use the same counts.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImpressionStatsDaoImpl implements ImpressionDao {

    /**
     * Every performSuspending call runs against this database; the constructor stores the
     * SessionStatsDatabase_Impl it receives here.
     */
    @NotNull
    public final RoomDatabase __db;

    /**
     * One adapter per DAO, created in the constructor and reused by insertImpressionQuery for
     * every inserted ImpressionEntity.
     */
    @NotNull
    public final ImpressionEntityInsertAdapter __insertAdapterOfImpressionEntity;

    public ImpressionStatsDaoImpl(@NotNull SessionStatsDatabase_Impl samDb) {
        this.__db = samDb;
        this.__insertAdapterOfImpressionEntity = new ImpressionEntityInsertAdapter();
    }

    /**
     * Builds the SQL on each call because the IN lists need one placeholder per ad type and per ad
     * space. A null sessionId, fromDate or toDate switches that filter off, and filterAdTypes or
     * filterAdSpaces of 0 switches off the list filter whatever the list holds. COALESCE turns the
     * NULL that AVG gives over no rows into 0.0.
     */
    @Override
    @Nullable
    public final Object averageDurationFiltered(@Nullable String sessionId, @Nullable Long fromDate, @Nullable Long toDate, @NotNull List adTypes, int filterAdTypes, @NotNull List adSpaces, int filterAdSpaces, @NotNull kotlin.coroutines.Continuation continuation) {
        // Each nullable filter uses two placeholders, one for the IS NULL test and one for the
        // comparison, which is why the binding writes the same value twice at parameters 1 and 2,
        // 3 and 4, 5 and 6.
        StringBuilder builder = new StringBuilder("\n        SELECT COALESCE(AVG(duration), 0.0) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
        // Kept as a separate value because the binder uses it to find where the ad space flag and
        // the ad spaces start.
        int adTypeCount = adTypes.size();
        // appendPlaceholders writes that many question marks separated by commas, for example 3
        // gives ?,?,?.
        StringUtil.appendPlaceholders(builder, adTypeCount);
        builder.append(") END)");
        builder.append("\n");
        builder.append("        AND (CASE WHEN ");
        // The ad space flag placeholder follows all ad type placeholders, so its index is
        // adTypeCount + 8 rather than a fixed number.
        builder.append("?");
        builder.append(" = 0 THEN 1 ELSE ad_space IN (");
        // The ad space count is read straight from the list here, unlike the ad type count, which
        // is kept for binding.
        StringUtil.appendPlaceholders(builder, adSpaces.size());
        String sql = builder.append(") END)").append("\n").append("    ").toString();
        // The two booleans ask for a read-only connection and no transaction, since this call only
        // reads.
        return DBUtil.performSuspending(
            this.__db,
            true,
            false,
            new SegmentationQueryFunction(sql, sessionId, fromDate, toDate, filterAdTypes, adTypes, adTypeCount, filterAdSpaces, adSpaces, 2),
            continuation
        );
    }

    /**
     * Same filter shape and argument list as averageDurationFiltered, but averages ecpm; no
     * matching rows still yields 0.0 through COALESCE.
     */
    @Override
    @Nullable
    public final Object averageEcpmFiltered(@Nullable String sessionId, @Nullable Long fromDate, @Nullable Long toDate, @NotNull List adTypes, int filterAdTypes, @NotNull List adSpaces, int filterAdSpaces, @NotNull kotlin.coroutines.Continuation continuation) {
        StringBuilder builder = new StringBuilder("\n        SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
        int adTypeCount = adTypes.size();
        StringUtil.appendPlaceholders(builder, adTypeCount);
        builder.append(") END)");
        builder.append("\n");
        builder.append("        AND (CASE WHEN ");
        builder.append("?");
        builder.append(" = 0 THEN 1 ELSE ad_space IN (");
        StringUtil.appendPlaceholders(builder, adSpaces.size());
        String sql = builder.append(") END)").append("\n").append("    ").toString();
        return DBUtil.performSuspending(
            this.__db,
            true,
            false,
            new SegmentationQueryFunction(sql, sessionId, fromDate, toDate, filterAdTypes, adTypes, adTypeCount, filterAdSpaces, adSpaces, 1),
            continuation
        );
    }

    /**
     * No SQL is built here: adType goes into a KeyedStatsQuery together with 8, and the work runs
     * read-only without a transaction.
     */
    @Override
    @Nullable
    public final Object countByAdType(@NotNull String adType, @NotNull kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new androidx.navigation.fragment.KeyedStatsQuery(adType, 8), continuation);
    }

    /**
     * COUNT(*) always returns one row, so a filter that matches nothing gives 0 rather than no
     * result.
     */
    @Override
    @Nullable
    public final Object countFiltered(@Nullable String sessionId, @Nullable Long fromDate, @Nullable Long toDate, @NotNull List adTypes, int filterAdTypes, @NotNull List adSpaces, int filterAdSpaces, @NotNull kotlin.coroutines.Continuation continuation) {
        StringBuilder builder = new StringBuilder("\n        SELECT COUNT(*) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
        int adTypeCount = adTypes.size();
        StringUtil.appendPlaceholders(builder, adTypeCount);
        builder.append(") END)");
        builder.append("\n");
        builder.append("        AND (CASE WHEN ");
        builder.append("?");
        builder.append(" = 0 THEN 1 ELSE ad_space IN (");
        StringUtil.appendPlaceholders(builder, adSpaces.size());
        String sql = builder.append(") END)").append("\n").append("    ").toString();
        return DBUtil.performSuspending(
            this.__db,
            true,
            false,
            new SegmentationQueryFunction(sql, sessionId, fromDate, toDate, filterAdTypes, adTypes, adTypeCount, filterAdSpaces, adSpaces, 4),
            continuation
        );
    }

    /**
     * Writes pass false then true, so the delete runs on a writable connection inside a
     * transaction.
     */
    @Override
    @Nullable
    public final Object deleteOlderThan(long timestamp, @NotNull kotlin.coroutines.Continuation continuation) {
        Object performSuspending = DBUtil.performSuspending(this.__db, false, true, new androidx.room.support.DeleteOldImpressions(timestamp, 3), continuation);
        // If performSuspending returns the COROUTINE_SUSPENDED marker it is passed back so the
        // caller's coroutine suspends; any other result means the work already finished and the
        // method reports Unit.
        return performSuspending == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? performSuspending : kotlin.Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object deleteOldestByAdType(@NotNull String adType, int count, @NotNull kotlin.coroutines.Continuation continuation) {
        // adType and count travel together in a SqlStatementFactory, run as a write inside a
        // transaction.
        Object performSuspending = DBUtil.performSuspending(
            this.__db,
            false,
            true,
            new SqlStatementFactory(adType, count, 1),
            continuation
        );
        return performSuspending == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? performSuspending : kotlin.Unit.INSTANCE;
    }

    /**
     * The DAO itself is passed along with the entity, and the insert runs as a write inside a
     * transaction.
     */
    @Override
    @Nullable
    public final Object insertImpression(@NotNull ImpressionEntity impressionEntity, @NotNull kotlin.coroutines.Continuation continuation) {
        Object performSuspending = DBUtil.performSuspending(
            this.__db,
            false,
            true,
            new com.inmobi.media.mr(21, this, impressionEntity),
            continuation
        );
        // Same suspension check as deleteOlderThan: the marker passes through, a finished write
        // returns Unit.
        return performSuspending == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? performSuspending : kotlin.Unit.INSTANCE;
    }

    /**
     * COALESCE(SUM(duration), 0) gives an integer 0 when no rows match, unlike the 0.0 of the ecpm
     * and average queries.
     */
    @Override
    @Nullable
    public final Object sumDurationFiltered(@Nullable String sessionId, @Nullable Long fromDate, @Nullable Long toDate, @NotNull List adTypes, int filterAdTypes, @NotNull List adSpaces, int filterAdSpaces, @NotNull kotlin.coroutines.Continuation continuation) {
        StringBuilder builder = new StringBuilder("\n        SELECT COALESCE(SUM(duration), 0) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
        int adTypeCount = adTypes.size();
        StringUtil.appendPlaceholders(builder, adTypeCount);
        builder.append(") END)");
        builder.append("\n");
        builder.append("        AND (CASE WHEN ");
        builder.append("?");
        builder.append(" = 0 THEN 1 ELSE ad_space IN (");
        StringUtil.appendPlaceholders(builder, adSpaces.size());
        String sql = builder.append(") END)").append("\n").append("    ").toString();
        return DBUtil.performSuspending(
            this.__db,
            true,
            false,
            new SegmentationQueryFunction(sql, sessionId, fromDate, toDate, filterAdTypes, adTypes, adTypeCount, filterAdSpaces, adSpaces, 3),
            continuation
        );
    }

    /**
     * Sums ecpm with COALESCE(..., 0.0), so an empty match gives 0.0; the trailing constructor int
     * here is 0.
     */
    @Override
    @Nullable
    public final Object sumEcpmFiltered(@Nullable String sessionId, @Nullable Long fromDate, @Nullable Long toDate, @NotNull List adTypes, int filterAdTypes, @NotNull List adSpaces, int filterAdSpaces, @NotNull kotlin.coroutines.Continuation continuation) {
        StringBuilder builder = new StringBuilder("\n        SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions\n        WHERE (? IS NULL OR session_id = ?)\n        AND (? IS NULL OR date >= ?)\n        AND (? IS NULL OR date <= ?)\n        AND (CASE WHEN ? = 0 THEN 1 ELSE ad_type IN (");
        int adTypeCount = adTypes.size();
        StringUtil.appendPlaceholders(builder, adTypeCount);
        builder.append(") END)");
        builder.append("\n");
        builder.append("        AND (CASE WHEN ");
        builder.append("?");
        builder.append(" = 0 THEN 1 ELSE ad_space IN (");
        StringUtil.appendPlaceholders(builder, adSpaces.size());
        String sql = builder.append(") END)").append("\n").append("    ").toString();
        return DBUtil.performSuspending(
            this.__db,
            true,
            false,
            new SegmentationQueryFunction(sql, sessionId, fromDate, toDate, filterAdTypes, adTypes, adTypeCount, filterAdSpaces, adSpaces, 0),
            continuation
        );
    }

    /**
     * Runs as a write inside a transaction; the value named status is a long handed on unchanged
     * with the id.
     */
    @Override
    @Nullable
    public final Object updateDuration(@NotNull String id, long status, @NotNull kotlin.coroutines.Continuation continuation) {
        // Status and id are handed on in this order and bound as parameters 1 and 2 by
        // insertSessionStatStatement.
        Object performSuspending = DBUtil.performSuspending(
            this.__db,
            false,
            true,
            new DatabaseQueryFunction(status, id, 2),
            continuation
        );
        return performSuspending == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? performSuspending : kotlin.Unit.INSTANCE;
    }

    /**
     * Inserts through the DAO's shared adapter on the given connection and returns Unit, so the
     * call fits a function that must return a value.
     */
    public static final kotlin.Unit insertImpressionQuery(ImpressionStatsDaoImpl dao, ImpressionEntity entity, SQLiteConnection connection) {
        dao.__insertAdapterOfImpressionEntity.insert(connection, entity);
        return kotlin.Unit.INSTANCE;
    }

    // Parameters 1-7 are session id, date bounds and the ad type filter flag; ad types follow from 8,
    // then the ad space filter flag and the ad spaces.
    public static final double averageDurationFilteredQuery(String sql, String sessionId, Long fromDate, Long toDate, int filterAdTypes, List adTypes, int adTypeCount, int filterAdSpaces, List adSpaces,
            SQLiteConnection connection) {
        // The statement is closed in finally, so it is released even when a bind or the step
        // throws.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // sessionId fills both parameter 1 and 2; when null, parameter 1 is NULL and the IS
            // NULL test lets rows from every session through.
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            if (sessionId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, sessionId);
            }
            // fromDate and toDate follow the same pattern at 3 and 4 and at 5 and 6; a null bound
            // leaves that side of the date range open.
            if (fromDate == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, fromDate);
            }
            if (fromDate == null) {
                statement.bindNull(4);
            } else {
                statement.bindLong(4, fromDate);
            }
            if (toDate == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, toDate);
            }
            if (toDate == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, toDate);
            }
            // A flag of 0 makes the CASE yield 1, so the ad type placeholders, though bound,
            // filter nothing.
            statement.bindLong(7, filterAdTypes);
            Iterator iterator = adTypes.iterator();
            // With ad types A and B, index runs 8 then 9 and stands at 10 after the loop.
            int index = 8;
            while (iterator.hasNext()) {
                statement.bindText(index, (String) iterator.next());
                index++;
            }
            // With 2 ad types the ad space flag is parameter 10 and the spaces start at 11;
            // adTypeCount must equal the number of ad type placeholders in the SQL, or every later
            // index is off.
            statement.bindLong(adTypeCount + 8, filterAdSpaces);
            int spaceIndex = adTypeCount + 9;
            // Elements are cast to String as they are bound, so a non-String element fails with
            // ClassCastException during binding.
            for (String adSpace : (List<String>) adSpaces) {
                statement.bindText(spaceIndex, adSpace);
                spaceIndex++;
            }
            // The aggregate returns one row, so step normally succeeds; 0.0 covers the case where
            // no row comes back.
            return statement.step() ? statement.getDouble(0) : 0.0;
        } finally {
            statement.close();
        }
    }

    /**
     * Binds exactly like averageDurationFilteredQuery and reads column 0 as a double.
     */
    public static final double averageEcpmFilteredQuery(String sql, String sessionId, Long fromDate, Long toDate, int filterAdTypes, List adTypes, int adTypeCount, int filterAdSpaces, List adSpaces,
            SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            if (sessionId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, sessionId);
            }
            if (fromDate == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, fromDate);
            }
            if (fromDate == null) {
                statement.bindNull(4);
            } else {
                statement.bindLong(4, fromDate);
            }
            if (toDate == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, toDate);
            }
            if (toDate == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, toDate);
            }
            statement.bindLong(7, filterAdTypes);
            Iterator iterator = adTypes.iterator();
            int index = 8;
            while (iterator.hasNext()) {
                statement.bindText(index, (String) iterator.next());
                index++;
            }
            statement.bindLong(adTypeCount + 8, filterAdSpaces);
            int spaceIndex = adTypeCount + 9;
            for (String adSpace : (List<String>) adSpaces) {
                statement.bindText(spaceIndex, adSpace);
                spaceIndex++;
            }
            return statement.step() ? statement.getDouble(0) : 0.0;
        } finally {
            statement.close();
        }
    }

    /**
     * Same binding as the other filtered helpers; the result is read as a long and narrowed to
     * int.
     */
    public static final int countFilteredQuery(String sql, String sessionId, Long fromDate, Long toDate, int filterAdTypes, List adTypes, int adTypeCount, int filterAdSpaces, List adSpaces,
            SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            if (sessionId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, sessionId);
            }
            if (fromDate == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, fromDate);
            }
            if (fromDate == null) {
                statement.bindNull(4);
            } else {
                statement.bindLong(4, fromDate);
            }
            if (toDate == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, toDate);
            }
            if (toDate == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, toDate);
            }
            statement.bindLong(7, filterAdTypes);
            Iterator iterator = adTypes.iterator();
            int index = 8;
            while (iterator.hasNext()) {
                statement.bindText(index, (String) iterator.next());
                index++;
            }
            statement.bindLong(adTypeCount + 8, filterAdSpaces);
            int spaceIndex = adTypeCount + 9;
            for (String adSpace : (List<String>) adSpaces) {
                statement.bindText(spaceIndex, adSpace);
                spaceIndex++;
            }
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Same binding; the sum is read as a long, and 0 is returned if no row comes back.
     */
    public static final long sumDurationFilteredQuery(String sql, String sessionId, Long fromDate, Long toDate, int filterAdTypes, List adTypes, int adTypeCount, int filterAdSpaces, List adSpaces,
            SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            if (sessionId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, sessionId);
            }
            if (fromDate == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, fromDate);
            }
            if (fromDate == null) {
                statement.bindNull(4);
            } else {
                statement.bindLong(4, fromDate);
            }
            if (toDate == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, toDate);
            }
            if (toDate == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, toDate);
            }
            statement.bindLong(7, filterAdTypes);
            Iterator iterator = adTypes.iterator();
            int index = 8;
            while (iterator.hasNext()) {
                statement.bindText(index, (String) iterator.next());
                index++;
            }
            statement.bindLong(adTypeCount + 8, filterAdSpaces);
            int spaceIndex = adTypeCount + 9;
            for (String adSpace : (List<String>) adSpaces) {
                statement.bindText(spaceIndex, adSpace);
                spaceIndex++;
            }
            return statement.step() ? statement.getLong(0) : 0L;
        } finally {
            statement.close();
        }
    }

    /**
     * Same binding; the ecpm sum is read as a double, with 0.0 when no row comes back.
     */
    public static final double sumEcpmFilteredQuery(String sql, String sessionId, Long fromDate, Long toDate, int filterAdTypes, List adTypes, int adTypeCount, int filterAdSpaces, List adSpaces,
            SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            if (sessionId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, sessionId);
            }
            if (fromDate == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, fromDate);
            }
            if (fromDate == null) {
                statement.bindNull(4);
            } else {
                statement.bindLong(4, fromDate);
            }
            if (toDate == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, toDate);
            }
            if (toDate == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, toDate);
            }
            statement.bindLong(7, filterAdTypes);
            Iterator iterator = adTypes.iterator();
            int index = 8;
            while (iterator.hasNext()) {
                statement.bindText(index, (String) iterator.next());
                index++;
            }
            statement.bindLong(adTypeCount + 8, filterAdSpaces);
            int spaceIndex = adTypeCount + 9;
            for (String adSpace : (List<String>) adSpaces) {
                statement.bindText(spaceIndex, adSpace);
                spaceIndex++;
            }
            return statement.step() ? statement.getDouble(0) : 0.0;
        } finally {
            statement.close();
        }
    }

    /**
     * The SQL comes from the caller and has the ad type as its one bound parameter; 0 is returned
     * if no row comes back.
     */
    public static final int countByAdTypeQuery(String sql, String adType, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, adType);
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Stepping once runs the statement; no column is read back, and Unit is returned so the helper
     * fits a value-returning function.
     */
    public static final kotlin.Unit insertSessionStatStatement(String sql, long status, String id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, status);
            statement.bindText(2, id);
            statement.step();
        } finally {
            statement.close();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Binds the timestamp as parameter 1 of the caller's SQL and steps once to run it.
     */
    public static final kotlin.Unit deleteOlderThanQuery(String sql, long timestamp, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, timestamp);
            statement.step();
        } finally {
            statement.close();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Binds the ad type at 1 and the count at 2, then steps once to run the caller's SQL.
     */
    public static final kotlin.Unit deleteOldestByAdTypeQuery(String sql, String adType, int count, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, adType);
            statement.bindLong(2, count);
            statement.step();
        } finally {
            statement.close();
        }
        return kotlin.Unit.INSTANCE;
    }
}
