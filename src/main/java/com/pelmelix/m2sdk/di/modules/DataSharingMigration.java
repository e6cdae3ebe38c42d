/*
 * Room migration that moves the schema from version 70 to 71. It runs one ALTER TABLE per table,
 * in the order written, across seven tables. Rows that already exist read 1 in the new column.
 */
package com.pelmelix.m2sdk.di.modules;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration 70 → 71: adds the `isDataSharing` column to
 *   mnsi_tbl, location_tbl, wifi_tbl, diagnostics_tbl, no_network_signal_tbl,
 *   CounterInt and CounterLong.
 */
public final class DataSharingMigration extends Migration {
    public DataSharingMigration() {
        super(70, 71);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        for (String statement : new String[]{"ALTER TABLE mnsi_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;", "ALTER TABLE location_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;", "ALTER TABLE wifi_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;", "ALTER TABLE diagnostics_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;"}) database.execSQL(statement);
        database.execSQL("ALTER TABLE no_network_signal_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;");
        // The two counter tables get NOT NULL columns. SQLite accepts NOT NULL on ADD COLUMN only
        // because a non-null default is supplied. If a column already exists, execSQL throws and
        // the migration fails.
        database.execSQL("ALTER TABLE CounterInt ADD COLUMN isDataSharing INTEGER NOT NULL DEFAULT 1;");
        database.execSQL("ALTER TABLE CounterLong ADD COLUMN isDataSharing INTEGER NOT NULL DEFAULT 1;");
    }
}
