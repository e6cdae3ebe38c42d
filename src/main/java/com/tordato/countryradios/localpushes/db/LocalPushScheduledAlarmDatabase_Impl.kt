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
        "1ae43528d69f0eb70fd1ebd9f9e2c7b8", "8933b516075c5d46a54eb9997ecee385") {
      public override fun createAllTables(db: SQLiteConnection) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_alarms` (`category_key` TEXT NOT NULL, `days_after_first_open` INTEGER NOT NULL, `offset_minutes` INTEGER NOT NULL, `request_code` INTEGER NOT NULL, PRIMARY KEY(`category_key`, `days_after_first_open`, `offset_minutes`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ae43528d69f0eb70fd1ebd9f9e2c7b8')")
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
        val _columnsScheduledAlarms: MutableMap<String, TableInfo.Column> = mutableMapOf("category_key" to TableInfo.Column("category_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "request_code" to TableInfo.Column("request_code", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY), "days_after_first_open" to TableInfo.Column("days_after_first_open", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY),
            "offset_minutes" to TableInfo.Column("offset_minutes", "INTEGER", true, 3, null,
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
