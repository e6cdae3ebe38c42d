package com.weldedor.android.xmediator.core.internal

import androidx.sqlite.SQLiteConnection

/** Inserts a [SessionRecord] as a new row of segmentation_session_stats. */
class SessionStatsEntityInsertionAdapter {
    fun insert(connection: SQLiteConnection, record: SessionRecord) {
        val statement = connection.prepare(
            "INSERT OR ABORT INTO `segmentation_session_stats` (`session_id`,`started_at`,`active_duration`,`total_duration`," +
                "`ban_imps`,`sum_ban_ecpm`,`itt_imps`,`sum_itt_ecpm`,`itt_closes`,`sum_itt_duration`,`rew_imps`,`sum_rew_ecpm`," +
                "`rew_closes`,`sum_rew_duration`,`apo_imps`,`sum_apo_ecpm`,`apo_closes`,`sum_apo_duration`,`nat_imps`,`sum_nat_ecpm`)" +
                " VALUES (?,?,?,?,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0)"
        )
        try {
            statement.bindText(1, record.sessionId)
            statement.bindLong(2, record.startDate)
            statement.bindLong(3, record.activeDuration)
            statement.bindLong(4, record.totalDuration)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
