package com.pelmelix.m2sdk.di.modules;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration 75 → 76: adds network columns to WiFi records.
 *
 * New columns on wifi_tbl:
 *   gateway_ip             — gateway IP address (String)
 *   connected              — connection flag (Int)
 *   wifi_neighbors         — neighboring WiFi networks (String)
 *   wifi_upnp_scan_results — UPnP scan results (String)
 */

public final class WifiNetworkMigration extends Migration {
    public WifiNetworkMigration() {
        // Room runs this only on an upgrade crossing schema version 75 to 76.
        super(75, 76);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Every new column is nullable, so rows stored before version 76 have no gateway,
        // connection flag or scan data.
        for (String statement : new String[]{"ALTER TABLE wifi_tbl ADD COLUMN gateway_ip TEXT DEFAULT NULL;", "ALTER TABLE wifi_tbl ADD COLUMN connected INTEGER DEFAULT NULL;", "ALTER TABLE wifi_tbl ADD COLUMN wifi_neighbors TEXT DEFAULT NULL;", "ALTER TABLE wifi_tbl ADD COLUMN wifi_upnp_scan_results TEXT DEFAULT NULL;"}) database.execSQL(statement);
    }
}
