/*
 * Wraps another SQLite open-helper factory so each helper it creates uses a TableTrackingCallback,
 * built over a fixed list of table names, in place of the caller's callback.
 */
package com.garlano.mytunerlib.database.tracking;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garlano.mytunerlib.database.tracking.callback.wrapper.TableTrackingCallback;

import kotlin.collections.r;

public final class TableTrackingOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    public final SupportSQLiteOpenHelper.Factory delegate;

    public TableTrackingOpenHelperFactory(SupportSQLiteOpenHelper.Factory factory) {
        this.delegate = factory;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The caller's original callback is handed to the wrapper, so it is kept alongside the
        // tracking callback rather than dropped.
        TableTrackingCallback callback = new TableTrackingCallback(r.C0(new String[]{"file", "countries", "start", "store", "exceptions", "radio", "sequence", "suppress", "equalizer", "traffic", "circuit", "home_screen", "settings", "dub", "navigation", "app_playback_events", "file_name"}), configuration.callback);
        // The configuration is rebuilt with only the callback swapped. Name, no-backup and
        // data-loss settings are copied so the delegate opens the same database.
        SupportSQLiteOpenHelper.Configuration trackedConfiguration = SupportSQLiteOpenHelper.Configuration.Companion.builder(configuration.context)
                .name(configuration.name)
                .noBackupDirectory(configuration.useNoBackupDirectory)
                .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
                .callback(callback)
                .build();
        return this.delegate.create(trackedConfiguration);
    }
}
