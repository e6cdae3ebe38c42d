/*
 * Concrete Room database for TunesDatabase. It builds the SQLite open helper, lists the seventeen
 * tables that change notifications can track, and wipes every table on demand. The open helper
 * hands table creation and schema validation to TunesOpenHelperDelegate and checks the stored
 * identity hash. Auto-migrations and their specs are empty, and every DAO is declared as needing
 * no provided type converters. The table names in clearAllTables and in the tracker must stay in
 * step, or a cleared table would not notify its observers.
 */
package com.garlano.mytunerlib;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garlano.mytunerlib.engine.EngineDao;
import com.garlano.mytunerlib.stats.StatisticsDao;
import com.garlano.mytunerlib.stats.repository.CountryDao;
import com.garlano.mytunerlib.stats.repository.StoreDao;
import com.garlano.mytunerlib.suspendable.SuspendableDao;
import com.garlano.mytunerlib.switching.suppress.SuppressListDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TunesDatabase_Impl extends TunesDatabase {
    /**
     * These fields are declared volatile, so a DAO reference stored by one thread is seen by any
     * thread that reads it afterwards.
     */
    public volatile CountryDao countryDao;
    public volatile com.garlano.mytunerlib.library.FileNameDao fileNameDao;
    public volatile StoreDao storeDao;
    public volatile com.garlano.mytunerlib.switching.suppress.dao.SuppressDao suppressDao;
    public volatile StatisticsDao statisticsDao;
    public volatile com.garlano.mytunerlib.traffic.TrafficDao trafficDao;
    public volatile com.garlano.mytunerlib.switching.suppress.dao.store.local.LocalSwitchDao localSwitchDao;
    public volatile com.garlano.mytunerlib.switching.suppress.dao.store.SwitchStoreDao switchStoreDao;
    public volatile com.garlano.mytunerlib.stats.repository.RepositoryDao repositoryDao;
    public volatile SuspendableDao suspendableDao;
    public volatile com.garlano.mytunerlib.engine.query.dao.QueryDao queryDao;
    public volatile com.garlano.mytunerlib.flow.records.RecordsDao recordsDao;
    public volatile SuppressListDao suppressListDao;
    public volatile com.garlano.mytunerlib.switching.suppress.SuppressEntryDao suppressEntryDao;
    public volatile com.garlano.mytunerlib.library.files.names.NamesDao namesDao;
    public volatile com.garlano.mytunerlib.startup.CacheDao cacheDao;
    public volatile EngineDao engineDao;

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room throws here when called on the main thread, since deleting every table can block
        // for a long time.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // All seventeen deletes commit together, or none of them do if any delete fails.
            beginTransaction();
            _db.execSQL("DELETE FROM `file`");
            _db.execSQL("DELETE FROM `countries`");
            _db.execSQL("DELETE FROM `start`");
            _db.execSQL("DELETE FROM `store`");
            _db.execSQL("DELETE FROM `exceptions`");
            _db.execSQL("DELETE FROM `radio`");
            _db.execSQL("DELETE FROM `sequence`");
            _db.execSQL("DELETE FROM `suppress`");
            _db.execSQL("DELETE FROM `equalizer`");
            _db.execSQL("DELETE FROM `traffic`");
            _db.execSQL("DELETE FROM `circuit`");
            _db.execSQL("DELETE FROM `home_screen`");
            _db.execSQL("DELETE FROM `settings`");
            _db.execSQL("DELETE FROM `dub`");
            _db.execSQL("DELETE FROM `navigation`");
            _db.execSQL("DELETE FROM `app_playback_events`");
            _db.execSQL("DELETE FROM `file_name`");
            setTransactionSuccessful();
        } finally {
            // This commits if setTransactionSuccessful ran and rolls back otherwise.
            endTransaction();
            // A full checkpoint copies the write-ahead log into the main file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no full-text shadow tables or views need mapping to base
        // tables.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only these table names can be observed, and the list matches the tables cleared above.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file", "countries", "start", "store",
                "exceptions", "radio", "sequence", "suppress", "equalizer", "traffic", "circuit", "home_screen",
                "settings", "dub", "navigation", "app_playback_events", "file_name");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two hash strings are compared with the identity stored in the database file on open.
        // A mismatch means the schema changed without a version bump, and Room refuses to open the
        // file.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new TunesOpenHelperDelegate(this), "c30bfea88003dad4ff5382f3a57e34d9", "9c944778d26c28b79d966fef2b00e78e");
        SupportSQLiteOpenHelper.Configuration _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The configured factory builds the actual SQLite helper from the database name and Room's
        // open callback.
        return configuration.sqliteOpenHelperFactory.create(_sqLiteConfig);
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // There are no automatic migrations, so version changes rely on migrations given in the
        // builder configuration.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        // The set is empty because no auto-migration needs a spec.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        // Each of the seventeen DAOs maps to an empty list, so none of them needs a converter
        // instance supplied when the database is built.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        List<Class<?>> noConverters = Collections.emptyList();
        _typeConvertersMap.put(CountryDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.stats.repository.RepositoryDao.class, noConverters);
        _typeConvertersMap.put(StoreDao.class, noConverters);
        _typeConvertersMap.put(StatisticsDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.switching.suppress.dao.store.local.LocalSwitchDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.switching.suppress.dao.store.SwitchStoreDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.startup.CacheDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.switching.suppress.dao.SuppressDao.class, noConverters);
        _typeConvertersMap.put(SuppressListDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.switching.suppress.SuppressEntryDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.engine.query.dao.QueryDao.class, noConverters);
        _typeConvertersMap.put(EngineDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.traffic.TrafficDao.class, noConverters);
        _typeConvertersMap.put(SuspendableDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.flow.records.RecordsDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.library.files.names.NamesDao.class, noConverters);
        _typeConvertersMap.put(com.garlano.mytunerlib.library.FileNameDao.class, noConverters);
        return _typeConvertersMap;
    }
}
