package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAORadioListDetailDao extends AbstractDao<GDAORadioListDetail, Void> {

    public static final String TABLENAME = "radio_list_detail";

    public static class Properties {
        public final static Property Radio_list = new Property(0, Long.class, "radio_list", false, "radio_list");
        public final static Property Radio = new Property(1, Long.class, "radio", false, "radio");
        public final static Property Rank = new Property(2, Integer.class, "rank", false, "rank");
    }

    private DaoSession daoSession;

    public GDAORadioListDetailDao(DaoConfig config) {
        super(config);
    }

    public GDAORadioListDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radio_list_detail\" (" +
            "\"radio_list\" INTEGER, \"radio\" INTEGER, \"rank\" INTEGER, UNIQUE (radio_list, radio) ON CONFLICT REPLACE);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radio_list_detail\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAORadioListDetail entity) {
        stmt.clearBindings();
        Long radio_list = entity.getRadio_list();
        if (radio_list != null) {
            stmt.bindLong(1, radio_list);
        }
        Long radio = entity.getRadio();
        if (radio != null) {
            stmt.bindLong(2, radio);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(3, rank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAORadioListDetail entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public GDAORadioListDetail readEntity(Cursor cursor, int offset) {
        return new GDAORadioListDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, GDAORadioListDetail entity, int offset) {
        entity.setRadio_list(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRadio(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(GDAORadioListDetail entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(GDAORadioListDetail entity) {
        return null;
    }

    @Override
    public boolean hasKey(GDAORadioListDetail entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
