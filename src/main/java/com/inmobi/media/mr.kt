package com.inmobi.media

import androidx.sqlite.SQLiteConnection
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.weldedor.android.xmediator.core.internal.CacheEntry
import com.weldedor.android.xmediator.core.internal.DefaultAdCache
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity
import com.weldedor.android.xmediator.core.internal.ImpressionStatsDaoImpl
import com.weldedor.android.xmediator.core.internal.SampleDao
import com.weldedor.android.xmediator.core.internal.SampleEntity
import com.weldedor.android.xmediator.core.internal.SessionRecord
import com.weldedor.android.xmediator.core.internal.SessionStatsQuery

/**
 * Not InMobi code: one of the mediation SDK's merged Function1 classes, under the name its callers
 * use. Kind 19 (DefaultAdCache): a cached entry's expiry removes it from the cache; kinds 20
 * (SampleDao), 21 (ImpressionStatsDaoImpl) and 26 (SessionStatsQuery): a row is inserted on the
 * connection DBUtil hands in.
 */
class mr(
    private val kind: Int,
    private val owner: Any,
    private val value: Any,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any = when (kind) {
        19 -> DefaultAdCache.onEntryExpired(owner as DefaultAdCache, value as CacheEntry, arg as AdapterExpirationInfo)
        20 -> SampleDao.insertEntity(owner as SampleDao, value as SampleEntity, arg as SQLiteConnection)
        21 -> ImpressionStatsDaoImpl.insertImpressionQuery(owner as ImpressionStatsDaoImpl, value as ImpressionEntity, arg as SQLiteConnection)
        else -> SessionStatsQuery.insertStatement(owner as SessionStatsQuery, value as SessionRecord, arg as SQLiteConnection)
    }
}
