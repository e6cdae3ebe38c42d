package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class VolumeChangeEntityDao extends IdKeyedDao<VolumeChangeEntity> {

    public static final String TABLENAME = "volume_change";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, String.class, "timestamp", false, "timestamp");
        public final static Property PreviousVolume = new Property(2, Float.class, "previousVolume", false, "previous_volume");
        public final static Property NewVolume = new Property(3, Float.class, "newVolume", false, "new_volume");
    }

    private DaoSession daoSession;

    public VolumeChangeEntityDao(DaoConfig config) {
        super(config);
    }

    public VolumeChangeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"volume_change\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"timestamp\" TEXT, \"previous_volume\" REAL, \"new_volume\" REAL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"volume_change\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VolumeChangeEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(2, timestamp);
        }
        Float previousVolume = entity.getPreviousVolume();
        if (previousVolume != null) {
            stmt.bindDouble(3, previousVolume);
        }
        Float newVolume = entity.getNewVolume();
        if (newVolume != null) {
            stmt.bindDouble(4, newVolume);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VolumeChangeEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public VolumeChangeEntity readEntity(Cursor cursor, int offset) {
        return new VolumeChangeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, VolumeChangeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPreviousVolume(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setNewVolume(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
    }
}
