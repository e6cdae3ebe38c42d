package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOStreamDao extends IdKeyedDao<GDAOStream> {

    public static final String TABLENAME = "stream";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Radio = new Property(1, Long.class, "radio", false, "radio");
        public final static Property Quality = new Property(2, Integer.class, "quality", false, "quality");
        public final static Property Url = new Property(3, String.class, "url", false, "url");
        public final static Property Rank = new Property(4, Integer.class, "rank", false, "rank");
    }

    private DaoSession daoSession;

    public GDAOStreamDao(DaoConfig config) {
        super(config);
    }

    public GDAOStreamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"stream\" (" +
            "\"id\" INTEGER PRIMARY KEY, \"radio\" INTEGER, \"quality\" INTEGER, \"url\" TEXT, \"rank\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stream\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAOStream entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long radio = entity.getRadio();
        if (radio != null) {
            stmt.bindLong(2, radio);
        }
        Integer quality = entity.getQuality();
        if (quality != null) {
            stmt.bindLong(3, quality);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(5, rank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAOStream entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public GDAOStream readEntity(Cursor cursor, int offset) {
        return new GDAOStream(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, GDAOStream entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRadio(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setQuality(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }
}
