package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.weldedor.android.xmediator.core.internal.ImpressionDao
import com.weldedor.android.xmediator.core.internal.ImpressionStatsDaoImpl
import com.weldedor.android.xmediator.core.internal.PurchaseDao
import com.weldedor.android.xmediator.core.internal.PurchaseDaoImpl
import com.weldedor.android.xmediator.core.internal.SessionStatsDao
import com.weldedor.android.xmediator.core.internal.SessionStatsOpenDelegate
import com.weldedor.android.xmediator.core.internal.SessionStatsQuery
import kotlin.reflect.KClass

/**
 * The Room implementation of [SessionStatsDatabase], written out by hand: each DAO is built once,
 * on first use.
 */
public class SessionStatsDatabase_Impl : SessionStatsDatabase() {
  private val sessionDaoLazy: Lazy<SessionStatsDao> = lazy { SessionStatsQuery(this) }

  private val purchaseDaoLazy: Lazy<PurchaseDao> = lazy { PurchaseDaoImpl(this) }

  private val impressionDaoLazy: Lazy<ImpressionDao> = lazy { ImpressionStatsDaoImpl(this) }

  public override fun clearAllTables(): Unit = performClear(
      false, "segmentation_session_stats", "purchases", "impressions"
  )

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "segmentation_session_stats", "purchases", "impressions")

  public override fun createOpenDelegate(): RoomOpenDelegateMarker = SessionStatsOpenDelegate(this)

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf(
      SessionStatsDao::class to emptyList(),
      PurchaseDao::class to emptyList(),
      ImpressionDao::class to emptyList(),
  )

  public override fun sessionDao(): SessionStatsDao = sessionDaoLazy.value

  public override fun purchaseDao(): PurchaseDao = purchaseDaoLazy.value

  public override fun impressionDao(): ImpressionDao = impressionDaoLazy.value

  private fun initTracker(connection: SQLiteConnection): Unit = internalInitInvalidationTracker(connection)

  public companion object {
    /** The open delegate hands each opened connection back to this database's tracker. */
    @JvmStatic
    public fun runOnOpen(database: SessionStatsDatabase_Impl, connection: SQLiteConnection): Unit =
        database.initTracker(connection)
  }
}
