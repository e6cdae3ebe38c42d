package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weldedor.android.xmediator.core.internal.SampleDaoApi
import com.weldedor.android.xmediator.core.internal.SampleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Room compares this version with the one stored on the device, so any change to these entities
 * needs a higher number.
 */
@Database(
    entities = [
        SampleEntity::class, ImpressionDetailsEntity::class,
    ],
    version = 5,
    exportSchema = false,
)
abstract class XMediatorDatabase : RoomDatabase() {
    /**
     * Room generates the body; the subclass returns one lazily built DAO.
     */
    abstract fun getDao(): SampleDaoApi

    companion object {
        private val updateScope = CoroutineScope(Dispatchers.IO)
        @Volatile
        var instance: XMediatorDatabase? = null
    }
}
