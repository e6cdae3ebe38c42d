package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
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

/**
 * Room DAO of pending_events, as SampleDao: reads run read-only without a transaction, writes
 * writable inside one.
 */
public final class PendingEventDao implements PendingEventDaoApi {
    @NotNull
    public final RoomDatabase __db;

    public PendingEventDao(@NotNull XMediatorDatabase_Impl db) {
        this.__db = db;
    }

    @Override
    @Nullable
    public final Object insert(@NotNull final PendingEventEntity event, @NotNull final Continuation<? super Unit> continuation) {
        final Object performSuspending = DBUtil.performSuspending(this.__db, false, true, connection -> insertEvent("INSERT OR REPLACE INTO `pending_events` (`id`,`body`,`timestamp`) VALUES (?,?,?)", event, connection), continuation);
        if (performSuspending == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return performSuspending;
        }
        return Unit.INSTANCE;
    }

    public static final Unit insertEvent(final String s, final PendingEventEntity event, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        try {
            prepare.bindText(1, event.getId());
            prepare.bindText(2, event.getBody());
            prepare.bindLong(3, event.getTimestamp());
            prepare.step();
        } finally {
            prepare.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object getOldest(final int limit, @NotNull final Continuation<? super List<PendingEventEntity>> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, connection -> selectOldest("select id, body, timestamp from pending_events order by timestamp asc, rowid asc limit ?", limit, connection), continuation);
    }

    public static final List<PendingEventEntity> selectOldest(final String s, final int limit, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        final ArrayList<PendingEventEntity> list;
        try {
            prepare.bindLong(1, limit);
            list = new ArrayList<>();
            while (prepare.step()) {
                list.add(new PendingEventEntity(prepare.getText(0), prepare.getText(1), prepare.getLong(2)));
            }
        } finally {
            prepare.close();
        }
        return list;
    }

    @Override
    @Nullable
    public final Object delete(@NotNull final List<String> ids, @NotNull final Continuation<? super Unit> continuation) {
        final StringBuilder builder = new StringBuilder("delete from pending_events where id in (");
        StringUtil.appendPlaceholders(builder, ids.size());
        final String sql = builder.append(")").toString();
        final Object performSuspending = DBUtil.performSuspending(this.__db, false, true, connection -> deleteIds(sql, ids, connection), continuation);
        if (performSuspending == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return performSuspending;
        }
        return Unit.INSTANCE;
    }

    public static final Unit deleteIds(final String s, final List<String> ids, final SQLiteConnection sqLiteConnection) {
        final SQLiteStatement prepare = sqLiteConnection.prepare(s);
        try {
            int index = 1;
            for (String id : ids) {
                prepare.bindText(index++, id);
            }
            prepare.step();
        } finally {
            prepare.close();
        }
        return Unit.INSTANCE;
    }
}
