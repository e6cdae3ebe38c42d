package com.weldedor.android.xmediator.core.internal

import androidx.sqlite.SQLiteConnection
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity

/** Inserts an [ImpressionEntity] as a new row of the impressions table. */
class ImpressionEntityInsertAdapter {
    fun insert(connection: SQLiteConnection, entity: ImpressionEntity) {
        val statement = connection.prepare(
            "INSERT OR ABORT INTO `impressions` (`id`,`session_id`,`date`,`placement_id`,`ad_type`,`ecpm`,`ad_space`,`duration`) VALUES (?,?,?,?,?,?,?,?)"
        )
        try {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.sessionId)
            statement.bindLong(3, entity.timestamp)
            statement.bindText(4, entity.placementName)
            statement.bindText(5, entity.adType)
            statement.bindDouble(6, entity.ecpm)
            entity.isArea?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
            entity.duration?.let { statement.bindLong(8, it) } ?: statement.bindNull(8)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
