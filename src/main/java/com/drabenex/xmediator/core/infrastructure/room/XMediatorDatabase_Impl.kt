/*
 * Implements the database declared above. It creates each DAO lazily and names the three tables
 * for clearing and for change tracking. It also creates the open delegate, which calls
 * initInvalidationTracker with the opened connection so the tracker can start watching tables.
 * There are no auto-migrations, and no type converters are listed for either DAO.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.weldedor.android.xmediator.core.internal.PendingEventDao
import com.weldedor.android.xmediator.core.internal.PendingEventDaoApi
import com.weldedor.android.xmediator.core.internal.SampleDao
import com.weldedor.android.xmediator.core.internal.SampleDaoApi
import com.weldedor.android.xmediator.core.internal.XMediatorDatabaseOpenDelegate
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "ktlint", "LocalVariableName", "MemberVisibilityCanBePrivate", "ClassName", "RedundantVisibilityModifier", "PropertyName", "RemoveRedundantBackticks", "SpellCheckingInspection", "LocalVariableName")
public class XMediatorDatabase_Impl : XMediatorDatabase() {
  /**
   * Kotlin's lazy is synchronized by default, so each DAO is built once on first use and the same
   * object is returned afterwards.
   */
  private val daoLazy: Lazy<SampleDaoApi> = lazy { SampleDao(this) }

  private val pendingEventDaoLazy: Lazy<PendingEventDaoApi> = lazy { PendingEventDao(this) }

  /**
   * These table names must match the three entities. The false tells Room there are no foreign keys
   * to toggle while clearing.
   */
  public override fun clearAllTables(): Unit = performClear(
      false, "waterfall_results", "impression_details", "pending_events"
  )

  /**
   * The list is empty, so there are no auto-migrations; a version change relies on the destructive
   * fallback set in the builder.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // All three tables are watched for changes. The maps are empty because there are no views or shadow
    // tables.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "waterfall_results", "impression_details", "pending_events")
  }

  /**
   * The delegate is given this database so that it can call back into initInvalidationTracker once
   * a connection is open.
   */
  public override fun createOpenDelegate(): RoomOpenDelegateMarker = XMediatorDatabaseOpenDelegate(this)

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  /**
   * This maps each DAO interface to the converter classes it needs. Both lists are empty, so there
   * are no converters to supply when the database is built.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
    map[SampleDaoApi::class] = emptyList()
    map[PendingEventDaoApi::class] = emptyList()
    return map
  }

  public override fun getDao(): SampleDaoApi = daoLazy.value

  public override fun getPendingEventDao(): PendingEventDaoApi = pendingEventDaoLazy.value

  /**
   * This private wrapper lets the companion function below reach internalInitInvalidationTracker
   * on a given database instance.
   */
  private fun initTracker(connection: SQLiteConnection): Unit = internalInitInvalidationTracker(connection)

  public companion object {
    /** The open delegate hands the opened connection back to this database's tracker. */
    @JvmStatic
    public fun initInvalidationTracker(database: XMediatorDatabase_Impl, connection: SQLiteConnection): Unit =
        database.initTracker(connection)
  }
}
