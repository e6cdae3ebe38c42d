/*
 * Creates, drops and checks the single scheduled_alarms table of a Room database at schema version
 * 1. Room calls these hooks as it opens a connection, and onOpen hands the connection back to the
 * owning database for change tracking.
 */
package com.tordato.countryradios.localpushes.db;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class ScheduledAlarmOpenDelegate extends RoomOpenDelegate {
    public final LocalPushScheduledAlarmDatabase_Impl database;

    public ScheduledAlarmOpenDelegate(LocalPushScheduledAlarmDatabase_Impl database) {
        // Room receives version 1 and two identity strings. The first string is the same value
        // that createAllTables writes into room_master_table.
        super(1, "1ae43528d69f0eb70fd1ebd9f9e2c7b8", "89561cb6c194d55c53bfc9e40c244dcf");
        this.database = database;
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void createAllTables(SQLiteConnection connection) {
        // The primary key is the triple of category, day and offset, so each category holds at
        // most one alarm per day and offset pair. request_code is a plain column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `scheduled_alarms` (`category_key` TEXT NOT NULL, `days_after_first_open` INTEGER NOT NULL, `offset_minutes` INTEGER NOT NULL, `request_code` INTEGER NOT NULL, PRIMARY KEY(`category_key`, `days_after_first_open`, `offset_minutes`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 stores the identity string so that a later open can compare it.
        // REPLACE keeps that table at one row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ae43528d69f0eb70fd1ebd9f9e2c7b8')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `scheduled_alarms`");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onOpen(SQLiteConnection connection) {
        // Lets the owning database set up its invalidation tracker on every connection Room opens.
        this.database.internalInitInvalidationTracker(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPreMigrate(SQLiteConnection connection) {
        // Runs before migration steps and removes any FTS sync triggers from the connection.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        Map<String, TableInfo.Column> columns = new LinkedHashMap<>();
        // The fourth argument is the column's position in the primary key: category_key is 1, days
        // is 2, offset is 3, and request_code is 0 because it is not part of the key.
        columns.put("category_key", new TableInfo.Column("category_key", "TEXT", true, 1, null, 1));
        columns.put("days_after_first_open", new TableInfo.Column("days_after_first_open", "INTEGER", true, 2, null, 1));
        columns.put("offset_minutes", new TableInfo.Column("offset_minutes", "INTEGER", true, 3, null, 1));
        columns.put("request_code", new TableInfo.Column("request_code", "INTEGER", true, 0, null, 1));
        TableInfo expected = new TableInfo("scheduled_alarms", columns, new LinkedHashSet<TableInfo.ForeignKey>(), new LinkedHashSet<TableInfo.Index>());
        TableInfo found = TableInfo.Companion.read(connection, "scheduled_alarms");
        // Any mismatch with the table read from the file fails validation. Because the foreign-key
        // and index sets are empty, the table on disk must have none either.
        if (!expected.equals(found)) {
            return new RoomOpenDelegate.ValidationResult(false, androidx.media3.common.audio.c.k("scheduled_alarms(com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmEntity).\n Expected:\n", expected, "\n Found:\n", found));
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
