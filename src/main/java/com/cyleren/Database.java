package com.cyleren;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database, "cyleren-database": the tasks of the downloaded configuration (each with its jobs, the
 * TestType names joined by commas) and the results their jobs measured until they are sent.
 */
public final class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        super(context, "cyleren-database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tasks (id INTEGER PRIMARY KEY, name TEXT NOT NULL, jobs TEXT NOT NULL, "
                + "repeat_period INTEGER NOT NULL DEFAULT 0, state TEXT NOT NULL, last_successful_execute_time INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE task_results (id INTEGER PRIMARY KEY AUTOINCREMENT, task_name TEXT NOT NULL, "
                + "test_type TEXT NOT NULL, value REAL NOT NULL, unit TEXT NOT NULL, time_in_millis INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
