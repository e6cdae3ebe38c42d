package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOCountryDao extends IdKeyedDao<GDAOCountry> {

    public static final String TABLENAME = "country";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Flag_url = new Property(2, String.class, "flag_url", false, "flag_url");
        public final static Property Code = new Property(3, String.class, "code", false, "code");
        public final static Property Use_states = new Property(4, Boolean.class, "use_states", false, "use_states");
        public final static Property Show_in_list = new Property(5, Boolean.class, "show_in_list", false, "show_in_list");
    }

    private DaoSession daoSession;

    public GDAOCountryDao(DaoConfig config) {
        super(config);
    }

    public GDAOCountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"country\" (" +
            "\"id\" INTEGER PRIMARY KEY, \"name\" TEXT, \"flag_url\" TEXT, \"code\" TEXT, \"use_states\" INTEGER, \"show_in_list\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"country\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAOCountry entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String flag_url = entity.getFlag_url();
        if (flag_url != null) {
            stmt.bindString(3, flag_url);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
        Boolean use_states = entity.getUse_states();
        if (use_states != null) {
            stmt.bindLong(5, use_states ? 1L : 0L);
        }
        Boolean show_in_list = entity.getShow_in_list();
        if (show_in_list != null) {
            stmt.bindLong(6, show_in_list ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAOCountry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public GDAOCountry readEntity(Cursor cursor, int offset) {
        return new GDAOCountry(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0,
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, GDAOCountry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFlag_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUse_states(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setShow_in_list(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }
}
