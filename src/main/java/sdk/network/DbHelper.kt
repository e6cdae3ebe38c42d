package sdk.network

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The crowd SDK's own database: its preferences table (key, encrypted value). */
class DbHelper private constructor(context: Context) : SQLiteOpenHelper(context, "crowd_sdk.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE preferences (key TEXT PRIMARY KEY, value TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        @Volatile
        private var instance: DbHelper? = null

        @JvmStatic
        fun getInstance(context: Context): DbHelper =
            instance ?: synchronized(this) { instance ?: DbHelper(context.applicationContext).also { instance = it } }
    }
}
