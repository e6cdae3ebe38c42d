package com.weldedor.android.xmediator.core.internal

/** The kept events of the xmediator_db; PendingEventDao runs the queries. */
interface PendingEventDaoApi {
    suspend fun insert(event: PendingEventEntity)

    /** The [limit] oldest kept events, oldest first. */
    suspend fun getOldest(limit: Int): List<PendingEventEntity>

    suspend fun delete(ids: List<String>)
}
