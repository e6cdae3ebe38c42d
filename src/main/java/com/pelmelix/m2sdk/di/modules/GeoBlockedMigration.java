/*
 * Room migration from schema version 77 to 78 that adds a nullable integer column to five tables,
 * running each ALTER TABLE in sequence.
 */
package com.pelmelix.m2sdk.di.modules;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration 77 → 78: adds the `isGeoBlocked` column to mnsi_tbl, location_tbl, wifi_tbl,
 * diagnostics_tbl and no_network_signal_tbl. Defaults to 0 (not geo-blocked).
 */
public final class GeoBlockedMigration extends Migration {
    public GeoBlockedMigration() {
        super(77, 78);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        for (String statement : new String[]{"ALTER TABLE mnsi_tbl ADD COLUMN isGeoBlocked INTEGER DEFAULT 0;", "ALTER TABLE location_tbl ADD COLUMN isGeoBlocked INTEGER DEFAULT 0;", "ALTER TABLE wifi_tbl ADD COLUMN isGeoBlocked INTEGER DEFAULT 0;", "ALTER TABLE diagnostics_tbl ADD COLUMN isGeoBlocked INTEGER DEFAULT 0;"}) database.execSQL(statement);
        // Same statement shape as the loop, so existing rows read 0. A table that already has the
        // column makes execSQL throw, which fails the upgrade.
        database.execSQL("ALTER TABLE no_network_signal_tbl ADD COLUMN isGeoBlocked INTEGER DEFAULT 0;");
    }
}
