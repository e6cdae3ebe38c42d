package com.weldedor.android.xmediator.core.internal

import androidx.sqlite.SQLiteConnection

/** Inserts a [SampleEntity] as a new row of waterfall_results; the row id is generated. */
class SampleConverter {
    fun insert(connection: SQLiteConnection, entity: SampleEntity) {
        val statement = connection.prepare(
            "INSERT OR ABORT INTO `waterfall_results` (`id`,`ad_unit`,`ad_type`,`network`,`session_counter`,`ecpm`,`latency`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        )
        try {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.adUnit)
            statement.bindText(3, entity.adType)
            statement.bindText(4, entity.network)
            statement.bindLong(5, entity.sessionCounter)
            statement.bindDouble(6, entity.ecpm.toDouble())
            statement.bindLong(7, entity.latency)
            statement.bindLong(8, entity.timestamp)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
