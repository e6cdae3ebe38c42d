/*
 * Room open delegate for a database of three tables: waterfall_results, impression_details and
 * pending_events. It creates and drops those tables and hands each opened connection to the
 * database's invalidation tracker. It also checks on open that each table's real layout equals the
 * expected one, so the create statements and the expected columns must change together.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class XMediatorDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Used only by onOpen to start the invalidation tracker.
     */
    public final XMediatorDatabase_Impl database;

    public XMediatorDatabaseOpenDelegate(XMediatorDatabase_Impl database) {
        // Schema version 6 (5 plus pending_events). The first hash must match the one
        // createAllTables writes into room_master_table, or Room treats the stored schema as
        // different.
        super(6, "286301a6e6114d4c3a708c2b35ae9c9b", "5bf5b18939c7a776325e432a17862c5a");
        this.database = database;
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void createAllTables(androidx.sqlite.SQLiteConnection connection) {
        // Every CREATE uses IF NOT EXISTS, so rerunning leaves an existing table and its rows
        // untouched; the column names and types here must match onValidateSchema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `waterfall_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ad_unit` TEXT NOT NULL, `ad_type` TEXT NOT NULL, `network` TEXT NOT NULL, `session_counter` INTEGER NOT NULL, `ecpm` REAL NOT NULL, `latency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `impression_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ad_unit` TEXT NOT NULL, `session_counter` INTEGER NOT NULL, `time_to_show` INTEGER NOT NULL, `ad_type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Unlike the other two tables, pending_events is keyed by a text id that each row must
        // supply, with no autoincrement.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pending_events` (`id` TEXT NOT NULL, `body` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so a rerun overwrites the stored hash
        // instead of failing on the key.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '286301a6e6114d4c3a708c2b35ae9c9b')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void dropAllTables(androidx.sqlite.SQLiteConnection connection) {
        // Drops only the three data tables; room_master_table is kept.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `waterfall_results`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `impression_details`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pending_events`");
    }

    /**
     * Nothing runs after creation; the tables come only from createAllTables.
     */
    @Override // androidx.room.RoomOpenDelegate
    public final void onCreate(androidx.sqlite.SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onOpen(androidx.sqlite.SQLiteConnection connection) {
        // Invalidation tracking starts on every open, using the connection Room passes in.
        XMediatorDatabase_Impl.initInvalidationTracker(this.database, connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPreMigrate(androidx.sqlite.SQLiteConnection connection) {
        // Drops Room's FTS sync triggers before a migration; none of the three tables here is an
        // FTS table.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPostMigrate(androidx.sqlite.SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final RoomOpenDelegate.ValidationResult onValidateSchema(androidx.sqlite.SQLiteConnection connection) {
        // Each expected column lists its name, SQL type, not-null flag and primary key position.
        // Only id has position 1 and all others have 0, and every column is not-null.
        Map<String, TableInfo.Column> waterfallColumns = new LinkedHashMap<>();
        waterfallColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        waterfallColumns.put("ad_unit", new TableInfo.Column("ad_unit", "TEXT", true, 0, null, 1));
        waterfallColumns.put("ad_type", new TableInfo.Column("ad_type", "TEXT", true, 0, null, 1));
        waterfallColumns.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, 1));
        waterfallColumns.put("session_counter", new TableInfo.Column("session_counter", "INTEGER", true, 0, null, 1));
        waterfallColumns.put("ecpm", new TableInfo.Column("ecpm", "REAL", true, 0, null, 1));
        waterfallColumns.put("latency", new TableInfo.Column("latency", "INTEGER", true, 0, null, 1));
        waterfallColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // Empty foreign key and index sets mean the real table must have neither for equals to
        // pass.
        TableInfo waterfallExpected = new TableInfo("waterfall_results", waterfallColumns, new LinkedHashSet<TableInfo.ForeignKey>(), new LinkedHashSet<TableInfo.Index>());
        TableInfo.Companion companion = TableInfo.Companion;
        TableInfo waterfallFound = companion.read(connection, "waterfall_results");
        // Tables are checked in a fixed order and the first mismatch returns at once, so if both
        // waterfall_results and impression_details differ, only waterfall_results is reported.
        if (!waterfallExpected.equals(waterfallFound)) {
            // Example: a stored waterfall_results without the latency column reads back with seven
            // columns, equals fails, and the message shows the eight expected columns next to the
            // seven found.
            return new RoomOpenDelegate.ValidationResult(false, "waterfall_results(com.drabenex.xmediator.core.infrastructure.room.WaterfallResultEntity).\n Expected:\n" + waterfallExpected + "\n Found:\n" + waterfallFound);
        }
        Map<String, TableInfo.Column> impressionColumns = new LinkedHashMap<>();
        impressionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        impressionColumns.put("ad_unit", new TableInfo.Column("ad_unit", "TEXT", true, 0, null, 1));
        impressionColumns.put("session_counter", new TableInfo.Column("session_counter", "INTEGER", true, 0, null, 1));
        impressionColumns.put("time_to_show", new TableInfo.Column("time_to_show", "INTEGER", true, 0, null, 1));
        impressionColumns.put("ad_type", new TableInfo.Column("ad_type", "TEXT", true, 0, null, 1));
        impressionColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        TableInfo impressionExpected = new TableInfo("impression_details", impressionColumns, new LinkedHashSet<TableInfo.ForeignKey>(), new LinkedHashSet<TableInfo.Index>());
        TableInfo impressionFound = companion.read(connection, "impression_details");
        if (!impressionExpected.equals(impressionFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "impression_details(com.drabenex.xmediator.core.infrastructure.room.ImpressionDetailsEntity).\n Expected:\n" + impressionExpected + "\n Found:\n" + impressionFound);
        }
        Map<String, TableInfo.Column> pendingEventsColumns = new LinkedHashMap<>();
        // The id here is TEXT, matching the create statement; a stored table with an INTEGER id
        // would fail the check.
        pendingEventsColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        pendingEventsColumns.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
        pendingEventsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        TableInfo pendingEventsExpected = new TableInfo("pending_events", pendingEventsColumns, new LinkedHashSet<TableInfo.ForeignKey>(), new LinkedHashSet<TableInfo.Index>());
        TableInfo pendingEventsFound = companion.read(connection, "pending_events");
        if (!pendingEventsExpected.equals(pendingEventsFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "pending_events(com.weldedor.android.xmediator.core.internal.PendingEventEntity).\n Expected:\n" + pendingEventsExpected + "\n Found:\n" + pendingEventsFound);
        }
        // Reached only when all three tables match; success carries a null message.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
