package com.weldedor.android.xmediator.core.internal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One waterfall result of an ad unit, kept to price later requests. */
@Entity(tableName = "waterfall_results")
data class SampleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "ad_unit") val adUnit: String,
    @ColumnInfo(name = "ad_type") val adType: String,
    @ColumnInfo(name = "network") val network: String,
    @ColumnInfo(name = "session_counter") val sessionCounter: Long,
    @ColumnInfo(name = "ecpm") val ecpm: Float,
    @ColumnInfo(name = "latency") val latency: Long,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
)
