package com.tordato.countryradios.localpushes.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Rows are keyed by category, day and offset. requestCode is not part of that key, so inserting a
 * row with the same key replaces the old row and its requestCode.
 */
@Entity(
    tableName = "scheduled_alarms",
    primaryKeys = [
        "categoryKey",
        "daysAfterFirstOpen",
        "offsetMinutes"
    ]
)
data class LocalPushScheduledAlarmEntity(
    @ColumnInfo(name = "categoryKey")
    val categoryKey: String,
    @ColumnInfo(name = "daysAfterFirstOpen")
    val daysAfterFirstOpen: Int,
    @ColumnInfo(name = "offsetMinutes")
    val offsetMinutes: Int,
    val requestCode: Int
)
