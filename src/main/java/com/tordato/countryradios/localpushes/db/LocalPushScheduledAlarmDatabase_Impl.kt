package com.tordato.countryradios.localpushes.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated("androidx.room.RoomProcessor")
@Suppress("UNCHECKED_CAST")
internal class LocalPushScheduledAlarmDatabase_Impl : LocalPushScheduledAlarmDatabase() {
  private val _localPushScheduledAlarmDao: Lazy<ScheduledAlarmDao> = lazy {
    LocalPushScheduledAlarmDaoImpl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "33b82e1656f241986c805024acc5996d", "0a42b4eecf0cc8ac4317d03a1a3a3c07") {
      public override fun createAllTables(db: SQLiteConnection) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_alarms` (`categoryKey` TEXT NOT NULL, `requestCode` INTEGER NOT NULL, `daysAfterFirstOpen` INTEGER NOT NULL, `offsetMinutes` INTEGER NOT NULL, PRIMARY KEY(`categoryKey`, `daysAfterFirstOpen`, `offsetMinutes`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33b82e1656f241986c805024acc5996d')")
      }

      public override fun dropAllTables(db: SQLiteConnection) {
        db.execSQL("DROP TABLE IF EXISTS `scheduled_alarms`")
      }

      public override fun onCreate(db: SQLiteConnection) {
      }

      public override fun onOpen(db: SQLiteConnection) {
        internalInitInvalidationTracker(db)
      }

      public override fun onPreMigrate(db: SQLiteConnection) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SQLiteConnection) {
      }

      public override fun onValidateSchema(db: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsScheduledAlarms: MutableMap<String, TableInfo.Column> = mutableMapOf("categoryKey" to TableInfo.Column("categoryKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "requestCode" to TableInfo.Column("requestCode", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY), "daysAfterFirstOpen" to TableInfo.Column("daysAfterFirstOpen", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY),
            "offsetMinutes" to TableInfo.Column("offsetMinutes", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysScheduledAlarms: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesScheduledAlarms: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoScheduledAlarms: TableInfo = TableInfo("scheduled_alarms", _columnsScheduledAlarms,
            _foreignKeysScheduledAlarms, _indicesScheduledAlarms)
        val _existingScheduledAlarms: TableInfo = read(db, "scheduled_alarms")
        if (!_infoScheduledAlarms.equals(_existingScheduledAlarms)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |scheduled_alarms(com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmEntity).
              | Expected:
              |""".trimMargin() + _infoScheduledAlarms + """
              |
              | Found:
              |""".trimMargin() + _existingScheduledAlarms)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "scheduled_alarms")
  }

  public override fun clearAllTables() {
    super.performClear(false, "scheduled_alarms")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = buildMap {
    put(ScheduledAlarmDao::class, LocalPushScheduledAlarmDaoImpl.getRequiredConverters())
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = buildSet {
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override
      fun scheduledAlarmDao(): ScheduledAlarmDao = _localPushScheduledAlarmDao.value
}
