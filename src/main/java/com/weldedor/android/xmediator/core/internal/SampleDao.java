/*
 * Room data access object for sample records, built on a RoomDatabase and a SampleConverter. Every
 * suspending method hands a connection function to DBUtil.performSuspending. Reads run read-only
 * outside a transaction, while the insert and the two deletes run as writes inside one. Each
 * static helper prepares a given SQL string on a SQLiteConnection, binds parameters by position,
 * steps through the rows and closes the statement in a finally block. Results come back as Float
 * lists, BidEntry lists or counts.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SampleDao implements SampleDaoApi {
    @NotNull
    public final RoomDatabase __db;
    @NotNull
    public final SampleConverter __converter;

    public SampleDao(@NotNull XMediatorDatabase_Impl db) {
        this.__db = db;
        this.__converter = new SampleConverter();
    }

    @Override
    @Nullable
    public final Object insert(@NotNull final SampleEntity sampleEntity, @NotNull final Continuation<? super Unit> continuation) {
        // The arguments false, true mean a write inside a transaction. The function's result is
        // dropped: the method returns the suspension marker while suspended and Unit once the
        // insert has run.
        final Object performSuspending = DBUtil.performSuspending(this.__db, false, true, new com.inmobi.media.mr(20, this, sampleEntity), (Continuation) continuation);
        if (performSuspending == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return performSuspending;
        }
        return Unit.INSTANCE;
    }

    public static final Unit insertEntity(final SampleDao sampleDao, final SampleEntity entity, final SQLiteConnection resource) {
        // The converter performs the actual insert on the connection Room supplies.
        sampleDao.__converter.insert(resource, entity);
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object getSampleValues(@NotNull final String s, final long n, @NotNull final Continuation<? super List<Float>> continuation) {
        // The arguments true, false mean read-only with no transaction. Whatever performSuspending
        // returns, the list or the suspension marker, goes straight back to the caller.
        return DBUtil.performSuspending(this.__db, true, false, new DatabaseQueryFunction(s, n, 1), continuation);
    }

    public static final List selectEcpms(final String s, final String s2, final long v, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        final ArrayList list;
        try {
            prepare.bindText(1, s2);
            prepare.bindLong(2, v);
            list = new ArrayList<>();
            while (prepare.step()) {
                // Column 0 is read as a double and narrowed to float, so 0.1 becomes the nearest
                // float, about 0.100000001. A query with no rows gives an empty list.
                list.add(Float.valueOf((float) prepare.getDouble(0)));
            }
        } finally {
            // The statement closes even if binding or stepping throws; the exception then
            // propagates and no list is returned.
            prepare.close();
        }
        return list;
    }

    @Override
    @Nullable
    public final Object getLatestTimestamp(@NotNull final Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(this.__db, true, false,
                new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j0(24), (Continuation) continuation);
    }

    public static final Long queryLatestTimestamp(final String s, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        try {
            // Binds nothing. Returns null when the query yields no row or a SQL NULL in column 0,
            // and otherwise that value as a Long.
            return prepare.step() && !prepare.isNull(0) ? Long.valueOf(prepare.getLong(0)) : null;
        } finally {
            prepare.close();
        }
    }

    @Override
    @Nullable
    public final Object getBidEntries(@NotNull final String s, final long n, final int n2, @NotNull final Continuation<? super List<BidEntry>> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new WaterfallResultQuery(n2, n, 1, s), continuation);
    }

    public static final List selectSessionRangeResults(final String s, final String s2, final long v, final int v2, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        final ArrayList list;
        try {
            prepare.bindText(1, s2);
            prepare.bindLong(2, v);
            prepare.bindLong(3, v2);
            // The same long is bound at positions 2 and 4, so the SQL uses it twice. The int is
            // bound as a long at position 3 between them.
            prepare.bindLong(4, v);
            list = new ArrayList<>();
            while (prepare.step()) {
                // Columns map in order to BidEntry's arguments: column 0 narrowed to float, column
                // 1 as text, and columns 2 and 3 as longs. The other two BidEntry queries use the
                // same mapping.
                list.add(new BidEntry((float) prepare.getDouble(0), prepare.getText(1), prepare.getLong(2), prepare.getLong(3)));
            }
        } finally {
            prepare.close();
        }
        return list;
    }

    @Override
    @Nullable
    public final Object deleteBefore(final int n, final long n2, @NotNull final Continuation<? super Unit> continuation) {
        // Like insert, this is a write in a transaction whose result is dropped. The long and the
        // int reach the task in the order n2, n.
        final Object performSuspending = DBUtil.performSuspending(this.__db, false, true, new com.garlano.monedata.MonedataStopCheckTask(n2, n, 1), continuation);
        if (performSuspending == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return performSuspending;
        }
        return Unit.INSTANCE;
    }

    public static final Unit runDeleteBefore(final String s, final long v, final int v2, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        try {
            prepare.bindLong(1, v);
            prepare.bindLong(2, v2);
            // One step executes the statement; no affected-row count is read or returned.
            prepare.step();
        } finally {
            prepare.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object countSamples(@NotNull final String s, @NotNull final Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new androidx.navigation.fragment.KeyedStatsQuery(s, 7), (Continuation) continuation);
    }

    public static final Long querySampleCount(final String s, final String s2, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        try {
            prepare.bindText(1, s2);
            // Follows the same null rules as queryLatestTimestamp, with the text bound at position
            // 1.
            return prepare.step() && !prepare.isNull(0) ? Long.valueOf(prepare.getLong(0)) : null;
        } finally {
            prepare.close();
        }
    }

    @Override
    @Nullable
    public final Object getRecentBidEntries(@NotNull final String s, final long n, final int n2, @NotNull final Continuation<? super List<BidEntry>> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new WaterfallResultQuery(n2, n, 0, s), continuation);
    }

    public static final List selectSessionResults(final String s, final String s2, final long v, final int v2, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        final ArrayList list;
        try {
            prepare.bindText(1, s2);
            // Binds only three parameters, unlike selectSessionRangeResults: the text, then the
            // long, then the int.
            prepare.bindLong(2, v);
            prepare.bindLong(3, v2);
            list = new ArrayList<>();
            while (prepare.step()) {
                list.add(new BidEntry((float) prepare.getDouble(0), prepare.getText(1), prepare.getLong(2), prepare.getLong(3)));
            }
        } finally {
            prepare.close();
        }
        return list;
    }

    @Override
    @Nullable
    public final Object getWaterfallResults(@NotNull final String s, final int n, @NotNull final Continuation<? super List<BidEntry>> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new SqlStatementFactory(s, n, 0), continuation);
    }

    public static final List queryWaterfallResults(final String s, final String s2, final int v, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        final ArrayList list;
        try {
            prepare.bindText(1, s2);
            prepare.bindLong(2, v);
            list = new ArrayList<>();
            while (prepare.step()) {
                list.add(new BidEntry((float) prepare.getDouble(0), prepare.getText(1), prepare.getLong(2), prepare.getLong(3)));
            }
        } finally {
            prepare.close();
        }
        return list;
    }

    @Override
    @Nullable
    public final Object countSince(final long n, @NotNull final String s, @NotNull final Continuation<? super Long> continuation) {
        // The long comes before the text here, matching countResults' bind order of long at 1 and
        // text at 2.
        return DBUtil.performSuspending(this.__db, true, false, new DatabaseQueryFunction(n, s, 0), continuation);
    }

    public static final long countResults(final String s, final long v, final String s2, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        try {
            prepare.bindLong(1, v);
            prepare.bindText(2, s2);
            // Returns a primitive long, and a missing row gives 0, unlike querySampleCount, which
            // gives null.
            return prepare.step() ? prepare.getLong(0) : 0L;
        } finally {
            prepare.close();
        }
    }

    @Override
    @Nullable
    public final Object deleteByType(final int n, final long n2, @NotNull final Continuation<? super Unit> continuation) {
        // Follows the same write pattern as deleteBefore, with 2 instead of 1 as the task's last
        // argument.
        final Object performSuspending = DBUtil.performSuspending(this.__db, false, true, new com.garlano.monedata.MonedataStopCheckTask(n2, n, 2), continuation);
        if (performSuspending == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return performSuspending;
        }
        return Unit.INSTANCE;
    }

    /**
     * Binds exactly like runDeleteBefore, long at 1 and int at 2; only the SQL it receives
     * differs.
     */
    public static final Unit runDeleteByType(final String s, final long v, final int v2, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        try {
            prepare.bindLong(1, v);
            prepare.bindLong(2, v2);
            prepare.step();
        } finally {
            prepare.close();
        }
        return Unit.INSTANCE;
    }
}
