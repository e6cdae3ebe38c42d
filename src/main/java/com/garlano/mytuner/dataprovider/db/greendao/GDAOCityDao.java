package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOCityDao extends IdKeyedDao<GDAOCity> {

    public static final String TABLENAME = "city";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property State = new Property(2, Long.class, "state", false, "state");
        public final static Property Country = new Property(3, Long.class, "country", false, "country");
        public final static Property Latitude = new Property(4, Float.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(5, Float.class, "longitude", false, "longitude");
    }

    private DaoSession daoSession;

    public GDAOCityDao(DaoConfig config) {
        super(config);
    }

    public GDAOCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"city\" (" +
            "\"id\" INTEGER PRIMARY KEY, \"name\" TEXT, \"state\" INTEGER, \"country\" INTEGER, \"latitude\" REAL, \"longitude\" REAL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"city\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAOCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long state = entity.getState();
        if (state != null) {
            stmt.bindLong(3, state);
        }
        Long country = entity.getCountry();
        if (country != null) {
            stmt.bindLong(4, country);
        }
        Float latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
        Float longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAOCity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(GDAOCity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public GDAOCity readEntity(Cursor cursor, int offset) {
        return new GDAOCity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, GDAOCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
    }
}
