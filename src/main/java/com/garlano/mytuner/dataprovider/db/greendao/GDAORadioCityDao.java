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
public class GDAORadioCityDao extends AbstractDao<GDAORadioCity, Void> {

    public static final String TABLENAME = "radios_cities";

    public static class Properties {
        public final static Property Radio = new Property(0, Long.class, "radio", false, "radio");
        public final static Property City = new Property(1, Long.class, "city", false, "city");
        public final static Property Frequency = new Property(2, String.class, "frequency", false, "frequency");
    }

    private DaoSession daoSession;

    public GDAORadioCityDao(DaoConfig config) {
        super(config);
    }

    public GDAORadioCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radios_cities\" (" +
            "\"radio\" INTEGER, \"city\" INTEGER, \"frequency\" TEXT, UNIQUE (radio, city) ON CONFLICT REPLACE);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radios_cities\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAORadioCity entity) {
        stmt.clearBindings();
        Long radio = entity.getRadio();
        if (radio != null) {
            stmt.bindLong(1, radio);
        }
        Long city = entity.getCity();
        if (city != null) {
            stmt.bindLong(2, city);
        }
        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(3, frequency);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAORadioCity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(GDAORadioCity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public GDAORadioCity readEntity(Cursor cursor, int offset) {
        return new GDAORadioCity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, GDAORadioCity entity, int offset) {
        entity.setRadio(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFrequency(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(GDAORadioCity entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(GDAORadioCity entity) {
        return null;
    }

    @Override
    public boolean hasKey(GDAORadioCity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
