/*
 * Declares the Room database over three entity tables and hands out a single shared instance
 * through get. get reads the volatile instance without a lock and builds the database only inside
 * the lock, so callers that race on first use end up with the same object.
 */
package com.drabenex.xmediator.core.infrastructure.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.weldedor.android.xmediator.core.internal.PendingEventDaoApi
import com.weldedor.android.xmediator.core.internal.PendingEventEntity
import com.weldedor.android.xmediator.core.internal.SampleDaoApi
import com.weldedor.android.xmediator.core.internal.SampleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Database(
    entities = [
        SampleEntity::class, ImpressionDetailsEntity::class, PendingEventEntity::class,
    ],
    version = 6,
    exportSchema = false,
)
abstract class XMediatorDatabase : RoomDatabase() {
    abstract fun getDao(): SampleDaoApi

    /** The events kept while the events API is down. */
    abstract fun getPendingEventDao(): PendingEventDaoApi

    companion object {
        private val updateScope = CoroutineScope(Dispatchers.IO)
        @Volatile
        var instance: XMediatorDatabase? = null

        /** The one "xmediator_db", built as the init builds it when nothing has built it yet. */
        fun get(context: Context): XMediatorDatabase = instance ?: synchronized(this) {
            // The application context is used so the cached database does not hold on to a
            // caller's Activity. Destructive fallback means that when the version changes without
            // a migration, the tables are dropped and recreated, and stored rows are lost.
            instance ?: Room.databaseBuilder(context.applicationContext, XMediatorDatabase::class.java, "xmediator_db")
                .fallbackToDestructiveMigration().build().also { instance = it }
        }
    }
}
