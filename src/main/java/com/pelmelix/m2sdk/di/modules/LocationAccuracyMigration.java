package com.pelmelix.m2sdk.di.modules;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration 73 → 74: adds accuracy columns to location records.
 *
 * New columns on location_tbl:
 *   verticalAccuracyMeters — altitude estimate uncertainty (Float)
 *   mslAltitudeMeters      — mean-sea-level altitude (Float)
 *   mslAccuracyMeters      — mean-sea-level altitude uncertainty (Float)
 *
 * New column on mnsi_tbl:
 *   nrTimingAdvance — 5G NR timing advance value (Int)
 */
public final class LocationAccuracyMigration extends Migration {
    public LocationAccuracyMigration() {
        // Room runs this only on an upgrade crossing schema version 73 to 74.
        super(73, 74);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // All four columns default to NULL, so rows stored before version 74 carry no accuracy or
        // timing advance value.
        for (String statement : new String[]{"ALTER TABLE location_tbl ADD COLUMN verticalAccuracyMeters FLOAT DEFAULT NULL;", "ALTER TABLE location_tbl ADD COLUMN mslAltitudeMeters FLOAT DEFAULT NULL;", "ALTER TABLE location_tbl ADD COLUMN mslAccuracyMeters FLOAT DEFAULT NULL;", "ALTER TABLE mnsi_tbl ADD COLUMN nrTimingAdvance INTEGER DEFAULT NULL;"}) database.execSQL(statement);
    }
}
