/*
 * Declares the Room database: seventeen entity classes that become its tables, schema version 62,
 * the type converter classes offered to entities and DAOs, and a volatile singleton slot with its
 * lock. TunesDatabase_Impl supplies the concrete open helper, the change tracker and table
 * clearing. The database keeps its schema in step with these annotations by checking a stored
 * identity hash on open.
 */
package com.garlano.mytunerlib;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.garlano.mytunerlib.core.model.home.entities.EqualizerPreset;
import com.garlano.mytunerlib.engine.station.start.StartEntry;
import com.garlano.mytunerlib.engine.station.start.storefront.scan.ScanBatch;
import com.garlano.mytunerlib.entity.FileEntry;
import com.garlano.mytunerlib.entity.country.Country;
import com.garlano.mytunerlib.flow.SharedPrefsEntryStore;
import com.garlano.mytunerlib.flow.records.BurstRecord;
import com.ironsource.adqualitysdk.sdk.adapters.og;

/**
 * Any change to these entities or their columns needs a higher version and a matching migration,
 * or opening an existing database fails. exportSchema writes each version's schema to a file at
 * build time when a schema location is configured.
 */
@Database(
        entities = {
                FileEntry.class,
                Country.class,
                StartEntry.class,
                ScanBatch.class,
                com.garlano.mytunerlib.core.model.StationGenreDao.class,
                com.garlano.mytunerlib.analytics.radio.RadioEntry.class,
                com.garlano.mytunerlib.core.CellSample.class,
                com.garlano.mytunerlib.analytics.AnalyticsEvent.class,
                EqualizerPreset.class,
                com.garlano.mytunerlib.core.model.home.entities.playback.PlaybackEvent.class,
                com.garlano.mytunerlib.core.model.CircuitEntry.class,
                com.garlano.mytunerlib.core.model.home.entities.HomeScreenItem.class,
                com.garlano.mytunerlib.scan.StationBase.class,
                com.garlano.mytunerlib.prefetch.StationPrefetch.class,
                BurstRecord.class,
                com.garlano.mytunerlib.media.storage.events.AppPlaybackEvent.class,
                com.garlano.mytunerlib.media.storage.FileName.class
        },
        exportSchema = true,
        version = 62)
@TypeConverters(
        {
                com.google.android.material.shape.e.class,
                com.google.android.material.shape.e.class,
                com.google.android.material.shape.e.class,
                og.class,
                io.perfmark.c.class,
                og.class,
                og.class
        }
)
public abstract class TunesDatabase extends RoomDatabase {
    // Singleton instance and the lock guarding its creation
    public static volatile TunesDatabase INSTANCE;
    public static final Object LOCK = new Object();
    // These are ordinary instance fields, not tables, and Room stores nothing from them.
    public SharedPrefsEntryStore dataStore;
    public com.garlano.mytunerlib.traffic.settings.prefs.AppPreferences preferences;
}
