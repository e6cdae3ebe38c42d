/*
 * Supplies Room with the schema for the session stats database at version 5: three data tables,
 * each with one non-unique single-column index, plus Room's master table holding the identity
 * hash. createAllTables and dropAllTables build and remove the tables, and onOpen hands the
 * connection to the database implementation. onValidateSchema rebuilds the expected TableInfo of
 * each table, reads the real one from the connection and reports the first mismatch. The SQL in
 * createAllTables and the TableInfo values in onValidateSchema describe the same schema and must
 * change together.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class SessionStatsOpenDelegate extends RoomOpenDelegate {

    /**
     * Passed to runOnOpen each time the database opens.
     */
    public final SessionStatsDatabase_Impl database;

    public SessionStatsOpenDelegate(final SessionStatsDatabase_Impl database) {
        // Schema version 5 and two identity hashes. The first is the same literal that
        // createAllTables writes into room_master_table, and the two must stay identical.
        super(5, "f68ecef7fc4f64e161cd87fb61ab1528", "27ad49ea3c589200b20ae672333c2fe8");
        this.database = database;
    }

    @Override
    public void onPreMigrate(final SQLiteConnection connection) {
        // Calling getClass on the connection throws NullPointerException for a null argument
        // before any SQL runs; every hook here starts this way.
        connection.getClass();
        // Removes any FTS sync triggers before migrations alter the tables.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(final SQLiteConnection connection) {
        // No work after migration beyond the null check.
        connection.getClass();
    }

    @Override
    public void createAllTables(final SQLiteConnection connection) {
        connection.getClass();
        // One row per session_id, the primary key. Every counter and sum column is NOT NULL
        // without a default, so inserts must supply all of them.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `segmentation_session_stats` (`session_id` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `active_duration` INTEGER NOT NULL, `total_duration` INTEGER NOT NULL, `ban_imps` INTEGER NOT NULL, `sum_ban_ecpm` REAL NOT NULL, `itt_imps` INTEGER NOT NULL, `sum_itt_ecpm` REAL NOT NULL, `itt_closes` INTEGER NOT NULL, `sum_itt_duration` INTEGER NOT NULL, `rew_imps` INTEGER NOT NULL, `sum_rew_ecpm` REAL NOT NULL, `rew_closes` INTEGER NOT NULL, `sum_rew_duration` INTEGER NOT NULL, `apo_imps` INTEGER NOT NULL, `sum_apo_ecpm` REAL NOT NULL, `apo_closes` INTEGER NOT NULL, `sum_apo_duration` INTEGER NOT NULL, `nat_imps` INTEGER NOT NULL, `sum_nat_ecpm` REAL NOT NULL, PRIMARY KEY(`session_id`))");
        // Non-unique ascending index on started_at, matching the Index declared for this table in
        // onValidateSchema.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_segmentation_session_stats_started_at` ON `segmentation_session_stats` (`started_at`)");
        // amount_usd, sku and name are the only nullable columns, which onValidateSchema mirrors
        // with notNull false.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `purchases` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `date` INTEGER NOT NULL, `amount` REAL NOT NULL, `currency` TEXT NOT NULL, `amount_usd` REAL, `sku` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_purchases_date` ON `purchases` (`date`)");
        // The DEFAULT clause on session_id must match the default text given for that column in
        // onValidateSchema, or validation fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `impressions` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL DEFAULT '', `date` INTEGER NOT NULL, `placement_id` TEXT NOT NULL, `ad_type` TEXT NOT NULL, `ecpm` REAL NOT NULL, `ad_space` TEXT, `duration` INTEGER, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_impressions_date` ON `impressions` (`date`)");
        // Created with IF NOT EXISTS like the data tables, so running this on an existing database
        // creates nothing twice.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, overwritten with the current
        // identity hash each time tables are created.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f68ecef7fc4f64e161cd87fb61ab1528')");
    }

    @Override
    public void dropAllTables(final SQLiteConnection connection) {
        connection.getClass();
        // Dropping a table in SQLite drops its indexes too; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `segmentation_session_stats`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `purchases`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `impressions`");
    }

    @Override
    public void onCreate(final SQLiteConnection connection) {
        // No creation-time work beyond the null check.
        connection.getClass();
    }

    @Override
    public void onOpen(final SQLiteConnection connection) {
        connection.getClass();
        // All open-time behavior lives in SessionStatsDatabase_Impl.runOnOpen, which receives the
        // owning database and this connection.
        SessionStatsDatabase_Impl.runOnOpen(database, connection);
    }

    @Override
    public ValidationResult onValidateSchema(final SQLiteConnection connection) {
        connection.getClass();
        // Each Column gives name, SQL type, not-null flag, primary key position (1 for the key
        // column, 0 otherwise) and default value as SQL text or null.
        final Map columnsSegmentationSessionStats = new LinkedHashMap();
        columnsSegmentationSessionStats.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, 1));
        columnsSegmentationSessionStats.put("started_at", new TableInfo.Column("started_at", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("active_duration", new TableInfo.Column("active_duration", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("total_duration", new TableInfo.Column("total_duration", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("ban_imps", new TableInfo.Column("ban_imps", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("sum_ban_ecpm", new TableInfo.Column("sum_ban_ecpm", "REAL", true, 0, null, 1));
        columnsSegmentationSessionStats.put("itt_imps", new TableInfo.Column("itt_imps", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("sum_itt_ecpm", new TableInfo.Column("sum_itt_ecpm", "REAL", true, 0, null, 1));
        columnsSegmentationSessionStats.put("itt_closes", new TableInfo.Column("itt_closes", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("sum_itt_duration", new TableInfo.Column("sum_itt_duration", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("rew_imps", new TableInfo.Column("rew_imps", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("sum_rew_ecpm", new TableInfo.Column("sum_rew_ecpm", "REAL", true, 0, null, 1));
        columnsSegmentationSessionStats.put("rew_closes", new TableInfo.Column("rew_closes", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("sum_rew_duration", new TableInfo.Column("sum_rew_duration", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("apo_imps", new TableInfo.Column("apo_imps", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("sum_apo_ecpm", new TableInfo.Column("sum_apo_ecpm", "REAL", true, 0, null, 1));
        columnsSegmentationSessionStats.put("apo_closes", new TableInfo.Column("apo_closes", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("sum_apo_duration", new TableInfo.Column("sum_apo_duration", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("nat_imps", new TableInfo.Column("nat_imps", "INTEGER", true, 0, null, 1));
        columnsSegmentationSessionStats.put("sum_nat_ecpm", new TableInfo.Column("sum_nat_ecpm", "REAL", true, 0, null, 1));
        // An empty set means the table must have no foreign keys; any found on disk makes
        // validation fail.
        final Set foreignKeysSegmentationSessionStats = new LinkedHashSet();
        final Set indicesSegmentationSessionStats = new LinkedHashSet();
        // Declared non-unique, with ascending order on started_at, matching the CREATE INDEX
        // statement.
        indicesSegmentationSessionStats.add(new TableInfo.Index("index_segmentation_session_stats_started_at", false, Collections.singletonList("started_at"), Collections.singletonList("ASC")));
        final TableInfo infoSegmentationSessionStats = new TableInfo("segmentation_session_stats", columnsSegmentationSessionStats, foreignKeysSegmentationSessionStats, indicesSegmentationSessionStats);
        // Reads the table's actual columns, foreign keys and indices from the open connection.
        final TableInfo existingSegmentationSessionStats = TableInfo.Companion.read(connection, "segmentation_session_stats");
        // Tables are checked in order and the first mismatch returns at once, so later tables are
        // not compared; the message puts the expected and found descriptions side by side.
        if (!infoSegmentationSessionStats.equals(existingSegmentationSessionStats)) {
            return new ValidationResult(false, "segmentation_session_stats(com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsEntity).\n Expected:\n" + infoSegmentationSessionStats + "\n Found:\n" + existingSegmentationSessionStats);
        }
        final Map columnsPurchases = new LinkedHashMap();
        columnsPurchases.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        columnsPurchases.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
        columnsPurchases.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        columnsPurchases.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        columnsPurchases.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        // notNull is false here because amount_usd has no NOT NULL in createAllTables; the same
        // holds for sku and name.
        columnsPurchases.put("amount_usd", new TableInfo.Column("amount_usd", "REAL", false, 0, null, 1));
        columnsPurchases.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, 1));
        columnsPurchases.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final Set foreignKeysPurchases = new LinkedHashSet();
        final Set indicesPurchases = new LinkedHashSet();
        indicesPurchases.add(new TableInfo.Index("index_purchases_date", false, Collections.singletonList("date"), Collections.singletonList("ASC")));
        final TableInfo infoPurchases = new TableInfo("purchases", columnsPurchases, foreignKeysPurchases, indicesPurchases);
        final TableInfo existingPurchases = TableInfo.Companion.read(connection, "purchases");
        // This check is reached only after segmentation_session_stats has passed.
        if (!infoPurchases.equals(existingPurchases)) {
            return new ValidationResult(false, "purchases(com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity).\n Expected:\n" + infoPurchases + "\n Found:\n" + existingPurchases);
        }
        final Map columnsImpressions = new LinkedHashMap();
        columnsImpressions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        // The default is given as the SQL literal, quotes included, exactly as written in the
        // CREATE TABLE statement.
        columnsImpressions.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, "''", 1));
        columnsImpressions.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        columnsImpressions.put("placement_id", new TableInfo.Column("placement_id", "TEXT", true, 0, null, 1));
        columnsImpressions.put("ad_type", new TableInfo.Column("ad_type", "TEXT", true, 0, null, 1));
        columnsImpressions.put("ecpm", new TableInfo.Column("ecpm", "REAL", true, 0, null, 1));
        columnsImpressions.put("ad_space", new TableInfo.Column("ad_space", "TEXT", false, 0, null, 1));
        columnsImpressions.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        final Set foreignKeysImpressions = new LinkedHashSet();
        final Set indicesImpressions = new LinkedHashSet();
        // Same non-unique ascending form as the date index on purchases.
        indicesImpressions.add(new TableInfo.Index("index_impressions_date", false, Collections.singletonList("date"), Collections.singletonList("ASC")));
        final TableInfo infoImpressions = new TableInfo("impressions", columnsImpressions, foreignKeysImpressions, indicesImpressions);
        final TableInfo existingImpressions = TableInfo.Companion.read(connection, "impressions");
        if (!infoImpressions.equals(existingImpressions)) {
            return new ValidationResult(false, "impressions(com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity).\n Expected:\n" + infoImpressions + "\n Found:\n" + existingImpressions);
        }
        // Reached only when all three tables match; a valid result carries no message.
        return new ValidationResult(true, null);
    }
}
