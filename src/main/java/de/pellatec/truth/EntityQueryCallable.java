/*
 * Does GeohashDao's database work for one call. Kind 0 runs a prepared query and maps each row to
 * a GeohashEntry. Any other kind inserts a list through infoDao inside a transaction and returns
 * the generated ids.
 */
package de.pellatec.truth;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import de.pellatec.truth.components.room.GtDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EntityQueryCallable implements Callable {
    /**
     * For kind 0 a RoomSQLiteQuery, released after the call; otherwise an ArrayList of rows to
     * insert. A wrong type throws ClassCastException.
     */
    public final Object param;
    // 0 runs the query in param, otherwise inserts the entries in param
    public final int kind;
    public final GeohashDao owner;

    public EntityQueryCallable(GeohashDao geohashDao, Object obj, int kind) {
        this.kind = kind;
        this.owner = geohashDao;
        this.param = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                GtDatabase_Impl gtDatabase = this.owner.database;
                Object obj = this.param;
                Cursor query = DBUtil.query(gtDatabase, (RoomSQLiteQuery) obj, false, null);
                try {
                    // Each lookup throws if the result lacks that column, so the query must select
                    // id, cc, gh, pc and ca.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cc");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "gh");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "pc");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ca");
                    // Sized to the row count; an empty result gives an empty list.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Arguments go in the order id, cc, gh, ca, pc, so the ca long comes
                        // before the pc string; each string column becomes null when its value is
                        // SQL NULL.
                        arrayList.add(new GeohashEntry(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow5), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)));
                    }
                    return arrayList;
                } finally {
                    // Runs even when mapping throws, so both the cursor and the query are let go.
                    query.close();
                    ((RoomSQLiteQuery) obj).release();
                }
            default:
                RoomDatabase roomDatabase = this.owner.database;
                roomDatabase.beginTransaction();
                try {
                    List<Long> insertAndReturnIdsList = this.owner.infoDao.insertAndReturnIdsList((ArrayList) this.param);
                    roomDatabase.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    roomDatabase.endTransaction();
                }
        }
    }
}
