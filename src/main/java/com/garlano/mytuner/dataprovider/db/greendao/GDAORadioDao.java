package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAORadioDao extends IdKeyedDao<GDAORadio> {

    public static final String TABLENAME = "radio";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Ord = new Property(2, Integer.class, "ord", false, "ord");
        public final static Property Country = new Property(3, Long.class, "country", false, "country");
        public final static Property Image_url = new Property(4, String.class, "image_url", false, "image_url");
        public final static Property Has_metadata = new Property(5, Boolean.class, "has_metadata", false, "has_metadata");
        public final static Property Hidden = new Property(6, Boolean.class, "hidden", false, "hidden");
        public final static Property Ignore_metadata = new Property(7, Boolean.class, "ignore_metadata", false, "ignore_metadata");
        public final static Property Geolocation_codes = new Property(8, String.class, "geolocation_codes", false, "geolocation_codes");
        public final static Property Regional_slug = new Property(9, String.class, "regional_slug", false, "regional_slug");
        public final static Property Status = new Property(10, String.class, "status", false, "status");
    }

    private DaoSession daoSession;

    public GDAORadioDao(DaoConfig config) {
        super(config);
    }

    public GDAORadioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radio\" (" +
            "\"id\" INTEGER PRIMARY KEY, \"name\" TEXT, \"ord\" INTEGER, \"country\" INTEGER, \"image_url\" TEXT, \"has_metadata\" INTEGER, \"hidden\" INTEGER, \"ignore_metadata\" INTEGER, \"geolocation_codes\" TEXT, \"regional_slug\" TEXT, \"status\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radio\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAORadio entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Integer ord = entity.getOrd();
        if (ord != null) {
            stmt.bindLong(3, ord);
        }
        Long country = entity.getCountry();
        if (country != null) {
            stmt.bindLong(4, country);
        }
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(5, image_url);
        }
        Boolean has_metadata = entity.getHas_metadata();
        if (has_metadata != null) {
            stmt.bindLong(6, has_metadata ? 1L : 0L);
        }
        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(7, hidden ? 1L : 0L);
        }
        Boolean ignore_metadata = entity.getIgnore_metadata();
        if (ignore_metadata != null) {
            stmt.bindLong(8, ignore_metadata ? 1L : 0L);
        }
        String geolocation_codes = entity.getGeolocation_codes();
        if (geolocation_codes != null) {
            stmt.bindString(9, geolocation_codes);
        }
        String regional_slug = entity.getRegional_slug();
        if (regional_slug != null) {
            stmt.bindString(10, regional_slug);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAORadio entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(GDAORadio entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public GDAORadio readEntity(Cursor cursor, int offset) {
        return new GDAORadio(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0,
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0,
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public void readEntity(Cursor cursor, GDAORadio entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrd(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setImage_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHas_metadata(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setHidden(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIgnore_metadata(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setGeolocation_codes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRegional_slug(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }
}
