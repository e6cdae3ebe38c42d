package com.garlano.mytuner.dataprovider.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

// Creates the schema and opens sessions, written by hand on greenDAO 3.3.
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        GDAORadioDao.createTable(db, ifNotExists);
        GDAOStreamDao.createTable(db, ifNotExists);
        GDAOCountryDao.createTable(db, ifNotExists);
        GDAOStateDao.createTable(db, ifNotExists);
        GDAOCityDao.createTable(db, ifNotExists);
        GDAOGenreDao.createTable(db, ifNotExists);
        GDAORadioCityDao.createTable(db, ifNotExists);
        GDAORadioGenreDao.createTable(db, ifNotExists);
        GDAORadioListDao.createTable(db, ifNotExists);
        GDAORadioListDetailDao.createTable(db, ifNotExists);
        GDAOSettingDao.createTable(db, ifNotExists);
        GDAOUserSelectedEntityDao.createTable(db, ifNotExists);
        PodcastRowDao.createTable(db, ifNotExists);
        GDAORadioPlayDao.createTable(db, ifNotExists);
        GDAOSongPlayDao.createTable(db, ifNotExists);
        GDAOSessionEventDao.createTable(db, ifNotExists);
        GDAOPodcastPlayDao.createTable(db, ifNotExists);
        MetadataHistoryEntryDao.createTable(db, ifNotExists);
        VolumeChangeEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        GDAORadioDao.dropTable(db, ifExists);
        GDAOStreamDao.dropTable(db, ifExists);
        GDAOCountryDao.dropTable(db, ifExists);
        GDAOStateDao.dropTable(db, ifExists);
        GDAOCityDao.dropTable(db, ifExists);
        GDAOGenreDao.dropTable(db, ifExists);
        GDAORadioCityDao.dropTable(db, ifExists);
        GDAORadioGenreDao.dropTable(db, ifExists);
        GDAORadioListDao.dropTable(db, ifExists);
        GDAORadioListDetailDao.dropTable(db, ifExists);
        GDAOSettingDao.dropTable(db, ifExists);
        GDAOUserSelectedEntityDao.dropTable(db, ifExists);
        PodcastRowDao.dropTable(db, ifExists);
        GDAORadioPlayDao.dropTable(db, ifExists);
        GDAOSongPlayDao.dropTable(db, ifExists);
        GDAOSessionEventDao.dropTable(db, ifExists);
        GDAOPodcastPlayDao.dropTable(db, ifExists);
        MetadataHistoryEntryDao.dropTable(db, ifExists);
        VolumeChangeEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GDAORadioDao.class);
        registerDaoClass(GDAOStreamDao.class);
        registerDaoClass(GDAOCountryDao.class);
        registerDaoClass(GDAOStateDao.class);
        registerDaoClass(GDAOCityDao.class);
        registerDaoClass(GDAOGenreDao.class);
        registerDaoClass(GDAORadioCityDao.class);
        registerDaoClass(GDAORadioGenreDao.class);
        registerDaoClass(GDAORadioListDao.class);
        registerDaoClass(GDAORadioListDetailDao.class);
        registerDaoClass(GDAOSettingDao.class);
        registerDaoClass(GDAOUserSelectedEntityDao.class);
        registerDaoClass(PodcastRowDao.class);
        registerDaoClass(GDAORadioPlayDao.class);
        registerDaoClass(GDAOSongPlayDao.class);
        registerDaoClass(GDAOSessionEventDao.class);
        registerDaoClass(GDAOPodcastPlayDao.class);
        registerDaoClass(MetadataHistoryEntryDao.class);
        registerDaoClass(VolumeChangeEntityDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * A new database starts as an empty catalogue at timestamp 1, so the first radio database
         * update fetches the whole catalogue.
         */
        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
            db.execSQL("INSERT INTO setting (key, value) VALUES (?, ?)", new Object[]{"setting_key.server_timestamp", "1"});
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
