package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAORadioListDao extends IdKeyedDao<GDAORadioList> {

    public static final String TABLENAME = "radio_list";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Rank = new Property(2, Integer.class, "rank", false, "rank");
    }

    private DaoSession daoSession;

    public GDAORadioListDao(DaoConfig config) {
        super(config);
    }

    public GDAORadioListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radio_list\" (" +
            "\"id\" INTEGER PRIMARY KEY, \"name\" TEXT, \"rank\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radio_list\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAORadioList entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(3, rank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAORadioList entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public GDAORadioList readEntity(Cursor cursor, int offset) {
        return new GDAORadioList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, GDAORadioList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }
}
