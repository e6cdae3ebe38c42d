package com.tordato.countryradios.localpushes.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The local-push alarms database; Room.databaseBuilder loads its LocalPushScheduledAlarmDatabase_Impl.
 * One instance per process.
 */
@Database(entities = [LocalPushScheduledAlarmEntity::class], version = 1, exportSchema = false)
abstract class LocalPushScheduledAlarmDatabase : RoomDatabase() {
    abstract fun scheduledAlarmDao(): ScheduledAlarmDao

    companion object {
        @Volatile
        private var instance: LocalPushScheduledAlarmDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): LocalPushScheduledAlarmDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    LocalPushScheduledAlarmDatabase::class.java,
                    "local_push_scheduled_alarms.db",
                ).build().also { instance = it }
            }

        @JvmStatic
        fun getInstance(context: Context): LocalPushScheduledAlarmDatabase = getDatabase(context)
    }
}
