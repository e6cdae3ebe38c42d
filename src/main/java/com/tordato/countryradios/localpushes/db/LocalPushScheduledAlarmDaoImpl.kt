package com.tordato.countryradios.localpushes.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated("androidx.room.RoomProcessor")
@Suppress("UNCHECKED_CAST")
public class LocalPushScheduledAlarmDaoImpl(
  __db: RoomDatabase,
) : ScheduledAlarmDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfScheduledAlarms: EntityInsertAdapter<LocalPushScheduledAlarmEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfScheduledAlarms = object : EntityInsertAdapter<LocalPushScheduledAlarmEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `scheduled_alarms` (`category_key`,`request_code`,`days_after_first_open`,`offset_minutes`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LocalPushScheduledAlarmEntity) {
        statement.bindText(1, entity.categoryKey)
        statement.bindLong(2, entity.requestCode.toLong())
        statement.bindLong(3, entity.daysAfterFirstOpen.toLong())
        statement.bindLong(4, entity.offsetMinutes.toLong())
      }
    }
  }

  public override suspend fun insert(alarms: List<LocalPushScheduledAlarmEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfScheduledAlarms.insert(_connection, alarms)
  }

  public override suspend fun getAlarms(): List<LocalPushScheduledAlarmEntity> {
    val _sql: String = "SELECT * FROM scheduled_alarms"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCategoryKey: Int = getColumnIndexOrThrow(_stmt, "category_key")
        val _columnIndexOfRequestCode: Int = getColumnIndexOrThrow(_stmt, "request_code")
        val _columnIndexOfDaysAfterFirstOpen: Int = getColumnIndexOrThrow(_stmt,
            "days_after_first_open")
        val _columnIndexOfOffsetMinutes: Int = getColumnIndexOrThrow(_stmt, "offset_minutes")
        val _result: MutableList<LocalPushScheduledAlarmEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalPushScheduledAlarmEntity
          val _tmpCategoryKey: String
          _tmpCategoryKey = _stmt.getText(_columnIndexOfCategoryKey)
          val _tmpRequestCode: Int
          _tmpRequestCode = _stmt.getLong(_columnIndexOfRequestCode).toInt()
          val _tmpDaysAfterFirstOpen: Int
          _tmpDaysAfterFirstOpen = _stmt.getLong(_columnIndexOfDaysAfterFirstOpen).toInt()
          val _tmpOffsetMinutes: Int
          _tmpOffsetMinutes = _stmt.getLong(_columnIndexOfOffsetMinutes).toInt()
          _item = LocalPushScheduledAlarmEntity(_tmpCategoryKey,_tmpDaysAfterFirstOpen,_tmpOffsetMinutes,_tmpRequestCode)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override
      suspend fun deleteScheduledAlarms(type: String, daysAfterFirstOpen: Int, offsetMinutes: Int) {
    val _sql: String = "DELETE FROM scheduled_alarms WHERE category_key = ? AND days_after_first_open = ? AND offset_minutes = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        _argIndex = 2
        _stmt.bindLong(_argIndex, daysAfterFirstOpen.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, offsetMinutes.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAlarmsForCategory(categoryKey: String): List<LocalPushScheduledAlarmEntity> {
    val _sql: String = "SELECT * FROM scheduled_alarms WHERE category_key = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, categoryKey)
        val _columnIndexOfCategoryKey: Int = getColumnIndexOrThrow(_stmt, "category_key")
        val _columnIndexOfRequestCode: Int = getColumnIndexOrThrow(_stmt, "request_code")
        val _columnIndexOfDaysAfterFirstOpen: Int = getColumnIndexOrThrow(_stmt, "days_after_first_open")
        val _columnIndexOfOffsetMinutes: Int = getColumnIndexOrThrow(_stmt, "offset_minutes")
        val _result: MutableList<LocalPushScheduledAlarmEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(LocalPushScheduledAlarmEntity(_stmt.getText(_columnIndexOfCategoryKey),
              _stmt.getLong(_columnIndexOfDaysAfterFirstOpen).toInt(),
              _stmt.getLong(_columnIndexOfOffsetMinutes).toInt(),
              _stmt.getLong(_columnIndexOfRequestCode).toInt()))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun hasAnyAlarmWithCategory(categoryKey: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM scheduled_alarms WHERE category_key = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, categoryKey)
        _stmt.step() && _stmt.getLong(0) != 0L
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun hasAlarmMatching(categoryKey: String, daysAfterFirstOpen: Int, offsetMinutes: Int): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM scheduled_alarms WHERE category_key = ? AND days_after_first_open = ? AND offset_minutes = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, categoryKey)
        _stmt.bindLong(2, daysAfterFirstOpen.toLong())
        _stmt.bindLong(3, offsetMinutes.toLong())
        _stmt.step() && _stmt.getLong(0) != 0L
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteScheduledAlarmsForCategory(categoryKey: String) {
    val _sql: String = "DELETE FROM scheduled_alarms WHERE category_key = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, categoryKey)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
