package androidx.room.support

import androidx.sqlite.SQLiteConnection
import com.weldedor.android.xmediator.core.internal.ImpressionStatsDaoImpl

/**
 * Not Room code: one of the mediation SDK's merged statement functions. Only kind 3 is created
 * (ImpressionStatsDaoImpl): the impressions older than the time are deleted on the connection
 * DBUtil hands in.
 */
class DeleteOldImpressions(
    private val timestamp: Long,
    @Suppress("unused") private val kind: Int,
) : (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any =
        ImpressionStatsDaoImpl.deleteOlderThanQuery("DELETE FROM impressions WHERE date < ?", timestamp, connection)
}
