/*
 * Implements the session-statistics data-access interface over a Room database, pairing each
 * public operation with a static statement body that runs on one SQLite connection. Write
 * operations hand an action object to DBUtil.performSuspending with read-only off and a
 * transaction on, then pass through COROUTINE_SUSPENDED or report Unit. Reads use read-only mode
 * without a transaction and return whatever the action produces. The statement bodies prepare the
 * given SQL, bind parameters by 1-based position, step it, and close it in a finally block, so a
 * statement is released even when binding or reading throws.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every suspending member takes a Continuation as its last argument, so Kotlin callers see these
 * as suspend functions; Java callers must check for COROUTINE_SUSPENDED themselves.
 */
public final class SessionStatsQuery implements SessionStatsDao {
    /**
     * Connection source for every operation, typed as the base RoomDatabase while the constructor
     * accepts only the generated session-stats database.
     */
    @NotNull
    public final RoomDatabase database;
    /**
     * Created once per instance and shared by all inserts; insertStatement reaches it through the
     * query argument rather than a captured field.
     */
    @NotNull
    public final SessionStatsEntityInsertionAdapter insertionAdapter;

    public SessionStatsQuery(@NotNull SessionStatsDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new SessionStatsEntityInsertionAdapter();
    }

    // Statement bodies below are run on a database connection by the statement functions.
    public static final Unit updateDoubleAltStatement(String sql, double value, String key, SQLiteConnection connection) {
        // The SQL text is supplied by the caller, so the placeholders in it must be a double at
        // position 1 and a text key at position 2, matching the binds below.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, key);
            // A single step executes the update; its boolean is ignored because an update returns
            // no rows, and a key matching nothing changes nothing without error.
            statement.step();
        } finally {
            // Closing in finally keeps the prepared statement from leaking when bind or step
            // throws, for example on a constraint failure.
            statement.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Binds and runs exactly like updateDoubleAltStatement; only the SQL the caller passes makes
     * the two differ.
     */
    public static final Unit updateDoubleThirdStatement(String sql, double value, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, key);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * The insert runs inside a write transaction, so a failure partway through is rolled back; the
     * action object is built from the code 26, this DAO and the record.
     */
    @Override
    @Nullable
    public final Object insertSession(@NotNull SessionRecord record, @NotNull kotlin.coroutines.Continuation continuation) {
        Object result = DBUtil.performSuspending(this.database, false, true, new com.inmobi.media.mr(26, this, record), continuation);
        // Returning the suspension marker unchanged lets the coroutine machinery resume the caller
        // later; any other completed value is replaced by Unit, so the action's own result is
        // never seen by callers.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object trackInterstitialImpression(@NotNull String key, float value, @NotNull kotlin.coroutines.Continuation callback) {
        // Each impression tracker builds the same action type from the key, a distinct integer and
        // the value: 6 here, 5 for banner, 4 for native, 3 for app open and 2 for rewarded.
        Object result = DBUtil.performSuspending(this.database, false, true, new StatsUpdateAction(key, 6, value), callback);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object trackBannerImpression(@NotNull String key, float value, @NotNull kotlin.coroutines.Continuation callback) {
        Object result = DBUtil.performSuspending(this.database, false, true, new StatsUpdateAction(key, 5, value), callback);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Delegates the whole row write to the insertion adapter on the connection Room supplies, so
     * the adapter's SQL and column binding decide how conflicts are handled.
     */
    public static final Unit insertStatement(SessionStatsQuery query, SessionRecord record, SQLiteConnection connection) {
        query.insertionAdapter.insert(connection, record);
        return Unit.INSTANCE;
    }

    /**
     * Same positional contract as the other double updaters: value at 1, key at 2, one step, then
     * close.
     */
    public static final Unit updateDoubleStatement(String sql, double value, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, key);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Despite its name, the value written is whatever double the caller binds; nothing here forces
     * a zero.
     */
    public static final Unit resetDoubleStatement(String sql, double value, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, key);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Read path: read-only connection and no transaction; the action receives both bounds and the
     * integer 1, and its result is returned as is.
     */
    @Override
    @Nullable
    public final Object getReportForDate(long startTime, long endTime, @NotNull kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new TimeRangeQueryFunction(startTime, endTime, 1), continuation);
    }

    /**
     * Expects exactly one row for the time range; bounds are bound as longs at positions 1 and 2,
     * in that order.
     */
    public static final SessionStatsReportEntity findReportStatement(String sql, long startTime, long endTime, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, startTime);
            statement.bindLong(2, endTime);
            // An empty result is treated as an error rather than a null, because the entity is
            // non-null; an aggregate query returns one row even when nothing matches, while a
            // plain select that matches nothing lands here.
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity>.");
            }
            // Columns are read strictly by index, so the SELECT list must produce these 19 columns
            // in exactly this order; the int columns are narrowed from long by a cast, which wraps
            // values beyond the int range, e.g. 2147483648 becomes -2147483648.
            int column0 = (int) statement.getLong(0);
            long column1 = statement.getLong(1);
            long column2 = statement.getLong(2);
            int column3 = (int) statement.getLong(3);
            int column4 = (int) statement.getLong(4);
            int column5 = (int) statement.getLong(5);
            int column6 = (int) statement.getLong(6);
            int column7 = (int) statement.getLong(7);
            // Columns 8 through 12 are read as doubles; a NULL in an aggregate here is read back
            // as 0.0 by SQLite's conversion rules.
            double column8 = statement.getDouble(8);
            double column9 = statement.getDouble(9);
            double column10 = statement.getDouble(10);
            double column11 = statement.getDouble(11);
            double column12 = statement.getDouble(12);
            int column13 = (int) statement.getLong(13);
            int column14 = (int) statement.getLong(14);
            int column15 = (int) statement.getLong(15);
            long column16 = statement.getLong(16);
            long column17 = statement.getLong(17);
            long column18 = statement.getLong(18);
            // Constructor argument order mirrors the column indices one to one, so adding or
            // reordering a column needs matching changes here, in the other two report readers and
            // in the SQL.
            return new SessionStatsReportEntity(column0, column1, column2, column3, column4, column5, column6, column7,
                    column8, column9, column10, column11, column12, column13, column14, column15, column16, column17,
                    column18);
        } finally {
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object trackAppOpenImpression(@NotNull String key, float value, @NotNull kotlin.coroutines.Continuation callback) {
        Object result = DBUtil.performSuspending(this.database, false, true, new StatsUpdateAction(key, 3, value), callback);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Close trackers pass a long value and reuse one action type with the code 5 here, 6 for app
     * open and 4 for rewarded.
     */
    @Override
    @Nullable
    public final Object trackInterstitialClose(@NotNull String key, long value, @NotNull kotlin.coroutines.Continuation callback) {
        Object result = DBUtil.performSuspending(this.database, false, true, new DatabaseQueryFunction(value, key, 5), callback);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Binds a long at position 1 and a text key at 2; executeLongText and executeLongTextAlt bind
     * identically and differ only in the SQL passed in.
     */
    public static final Unit executeLongTextBind(String sql, long value, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, value);
            statement.bindText(2, key);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    public static final Unit executeLongText(String sql, long value, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, value);
            statement.bindText(2, key);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object trackAppOpenClose(@NotNull String key, long value, @NotNull kotlin.coroutines.Continuation callback) {
        Object result = DBUtil.performSuspending(this.database, false, true, new DatabaseQueryFunction(value, key, 6), callback);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object trackNativeImpression(@NotNull String key, float value, @NotNull kotlin.coroutines.Continuation callback) {
        Object result = DBUtil.performSuspending(this.database, false, true, new StatsUpdateAction(key, 4, value), callback);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Report lookup for one session id, built with the code 11; the id is the only parameter.
     */
    @Override
    @Nullable
    public final Object getSessionReport(@NotNull String sessionId, @NotNull kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new androidx.navigation.fragment.KeyedStatsQuery(sessionId, 11), continuation);
    }

    /**
     * Same 19-column mapping as findReportStatement, but the single parameter is the text id at
     * position 1; a missing id throws the same IllegalStateException.
     */
    public static final SessionStatsReportEntity findReportByKeyStatement(String sql, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, sessionId);
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity>.");
            }
            int column0 = (int) statement.getLong(0);
            long column1 = statement.getLong(1);
            long column2 = statement.getLong(2);
            int column3 = (int) statement.getLong(3);
            int column4 = (int) statement.getLong(4);
            int column5 = (int) statement.getLong(5);
            int column6 = (int) statement.getLong(6);
            int column7 = (int) statement.getLong(7);
            double column8 = statement.getDouble(8);
            double column9 = statement.getDouble(9);
            double column10 = statement.getDouble(10);
            double column11 = statement.getDouble(11);
            double column12 = statement.getDouble(12);
            int column13 = (int) statement.getLong(13);
            int column14 = (int) statement.getLong(14);
            int column15 = (int) statement.getLong(15);
            long column16 = statement.getLong(16);
            long column17 = statement.getLong(17);
            long column18 = statement.getLong(18);
            return new SessionStatsReportEntity(column0, column1, column2, column3, column4, column5, column6, column7,
                    column8, column9, column10, column11, column12, column13, column14, column15, column16, column17,
                    column18);
        } finally {
            statement.close();
        }
    }

    /**
     * Takes no arguments; the action is built from the code 12 and returns the whole-table report.
     */
    @Override
    @Nullable
    public final Object getLifetimeReport(@NotNull kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new FunctionRouter(12), continuation);
    }

    /**
     * No parameters are bound, so the SQL must contain no placeholders; otherwise it follows the
     * same one-row rule and column order as the other readers.
     */
    public static final SessionStatsReportEntity queryReportFirst(String sql, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity>.");
            }
            int column0 = (int) statement.getLong(0);
            long column1 = statement.getLong(1);
            long column2 = statement.getLong(2);
            int column3 = (int) statement.getLong(3);
            int column4 = (int) statement.getLong(4);
            int column5 = (int) statement.getLong(5);
            int column6 = (int) statement.getLong(6);
            int column7 = (int) statement.getLong(7);
            double column8 = statement.getDouble(8);
            double column9 = statement.getDouble(9);
            double column10 = statement.getDouble(10);
            double column11 = statement.getDouble(11);
            double column12 = statement.getDouble(12);
            int column13 = (int) statement.getLong(13);
            int column14 = (int) statement.getLong(14);
            int column15 = (int) statement.getLong(15);
            long column16 = statement.getLong(16);
            long column17 = statement.getLong(17);
            long column18 = statement.getLong(18);
            return new SessionStatsReportEntity(column0, column1, column2, column3, column4, column5, column6, column7,
                    column8, column9, column10, column11, column12, column13, column14, column15, column16, column17,
                    column18);
        } finally {
            statement.close();
        }
    }

    /**
     * The sql argument and limit are handed to the action together with the code 3, which
     * determines how they are used.
     */
    @Override
    @Nullable
    public final Object getLastSessionIds(@NotNull String sql, int limit, @NotNull kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new SqlStatementFactory(sql, limit, 3), continuation);
    }

    /**
     * Binds the key at position 1 and the limit at 2, then collects column 0 of each row in the
     * order SQLite returns them; no rows gives an empty list, never an exception.
     */
    public static final List queryTextsByLimitStatement(String sql, String key, int limit, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        ArrayList list;
        try {
            statement.bindText(1, key);
            statement.bindLong(2, limit);
            list = new ArrayList<>();
            // Each step advances one row and returns false once rows run out, which ends the loop.
            while (statement.step()) {
                list.add(statement.getText(0));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    /**
     * Unlike the other members this blocks the calling thread until the transaction finishes, so
     * it must not run on the main thread.
     */
    @Override
    public final void updateSession(@NotNull String sql, long startKey, long endKey) {
        DBUtil.performBlocking(this.database, false, true, new RangeStatementFunction(startKey, endKey, sql));
    }

    /**
     * Binds the two long bounds at positions 1 and 2 and the text key at 3; swapping the bounds
     * silently changes which rows the SQL's range matches.
     */
    public static final Unit deleteRangeStatement(String sql, long startKey, long endKey, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, startKey);
            statement.bindLong(2, endKey);
            statement.bindText(3, key);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Rewarded impressions use the code 2; the float value and key go to the action as given.
     */
    @Override
    @Nullable
    public final Object trackRewardedImpression(@NotNull String key, float value, @NotNull kotlin.coroutines.Continuation callback) {
        Object result = DBUtil.performSuspending(this.database, false, true, new StatsUpdateAction(key, 2, value), callback);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * A fourth copy of the double-then-key update body; the SQL supplied decides which column it
     * touches.
     */
    public static final Unit updateDoubleFourthStatement(String sql, double value, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, key);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    /**
     * Rewarded close uses the code 4 with the long value, and follows the same suspend-or-Unit
     * return as the other trackers.
     */
    @Override
    @Nullable
    public final Object trackRewardedClose(@NotNull String key, long value, @NotNull kotlin.coroutines.Continuation callback) {
        Object result = DBUtil.performSuspending(this.database, false, true, new DatabaseQueryFunction(value, key, 4), callback);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Identical binding to executeLongTextBind: long at 1, key at 2, one step, statement closed in
     * finally.
     */
    public static final Unit executeLongTextAlt(String sql, long value, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, value);
            statement.bindText(2, key);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
