package com.weldedor.android.xmediator.core.internal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** How long one ad of an ad unit took to show, kept per session. */
@Entity(tableName = "impression_details")
data class ImpressionDetailsEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "ad_unit") val adUnit: String,
    @ColumnInfo(name = "session_counter") val sessionCounter: Long,
    @ColumnInfo(name = "time_to_show") val timeToShow: Long,
    @ColumnInfo(name = "ad_type") val adType: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
)
