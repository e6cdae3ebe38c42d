package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity
import com.weldedor.android.xmediator.core.internal.ImpressionDao
import com.weldedor.android.xmediator.core.internal.PurchaseDao
import com.weldedor.android.xmediator.core.internal.SessionStatsDao

/**
 * The segmentation stats of past sessions, their purchases and impressions (tables
 * segmentation_session_stats, purchases and impressions, schema version 5).
 */
@Database(
    entities = [SessionStatsEntity::class, PurchaseEntity::class, ImpressionEntity::class],
    version = 5,
    exportSchema = false,
)
abstract class SessionStatsDatabase : RoomDatabase() {
    abstract fun sessionDao(): SessionStatsDao

    abstract fun purchaseDao(): PurchaseDao

    abstract fun impressionDao(): ImpressionDao

    /** Opens the database once, on the application context. */
    class InstanceHolder {
        @Volatile
        private var instance: SessionStatsDatabase? = null

        fun getInstance(context: Context): SessionStatsDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(
                context.applicationContext,
                SessionStatsDatabase::class.java,
                "xmediator_session_stats_db"
            ).fallbackToDestructiveMigration().build().also { instance = it }
        }
    }

    companion object {
        @JvmField
        val instanceHolder = InstanceHolder()
    }
}
