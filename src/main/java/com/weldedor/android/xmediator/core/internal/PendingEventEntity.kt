package com.weldedor.android.xmediator.core.internal

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One event the events API could not take yet: its id, its JSON and when it was kept. */
@Entity(tableName = "pending_events")
data class PendingEventEntity(
    @PrimaryKey val id: String,
    val body: String,
    val timestamp: Long,
)
