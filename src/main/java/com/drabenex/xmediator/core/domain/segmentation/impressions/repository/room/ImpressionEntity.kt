package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** One ad impression: when, on which placement and ad space, its eCPM and how long it was shown. */
@Entity(tableName = "impressions", indices = [Index("date")])
data class ImpressionEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "session_id", defaultValue = "''") val sessionId: String = "",
    @ColumnInfo(name = "date") val timestamp: Long,
    @ColumnInfo(name = "placement_id") val placementName: String,
    @ColumnInfo(name = "ad_type") val adType: String,
    val ecpm: Double,
    @ColumnInfo(name = "ad_space") val isArea: String?,
    val duration: Long?,
)
