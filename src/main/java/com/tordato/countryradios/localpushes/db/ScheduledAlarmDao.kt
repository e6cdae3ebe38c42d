package com.tordato.countryradios.localpushes.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The scheduled local-push alarms (table scheduled_alarms); LocalPushScheduledAlarmDaoImpl
 * implements it.
 */
@Dao
interface ScheduledAlarmDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(alarms: List<LocalPushScheduledAlarmEntity>)

    @Query("SELECT * FROM scheduled_alarms")
    suspend fun getAlarms(): List<LocalPushScheduledAlarmEntity>

    @Query("SELECT * FROM scheduled_alarms WHERE category_key = :categoryKey")
    suspend fun getAlarmsForCategory(categoryKey: String): List<LocalPushScheduledAlarmEntity>

    @Query("SELECT EXISTS(SELECT 1 FROM scheduled_alarms WHERE category_key = :categoryKey)")
    suspend fun hasAnyAlarmWithCategory(categoryKey: String): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM scheduled_alarms WHERE category_key = :categoryKey AND days_after_first_open = :daysAfterFirstOpen AND offset_minutes = :offsetMinutes)")
    suspend fun hasAlarmMatching(categoryKey: String, daysAfterFirstOpen: Int, offsetMinutes: Int): Boolean

    @Query("DELETE FROM scheduled_alarms WHERE category_key = :type AND days_after_first_open = :daysAfterFirstOpen AND offset_minutes = :offsetMinutes")
    suspend fun deleteScheduledAlarms(type: String, daysAfterFirstOpen: Int, offsetMinutes: Int)

    @Query("DELETE FROM scheduled_alarms WHERE category_key = :categoryKey")
    suspend fun deleteScheduledAlarmsForCategory(categoryKey: String)
}
