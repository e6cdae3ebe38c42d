package com.weldedor.android.xmediator.core.internal

import android.app.Application
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The xmediator_db a device kept from before the pending_events table (schema 5) opens: the
 * schema change drops and rebuilds its tables, and events can be kept in it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingEventsUpgradeTest {

    @Test
    fun aSchema5DatabaseIsRebuiltWithThePendingEventsTable() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        app.openOrCreateDatabase("xmediator_db", 0, null).use { old ->
            old.execSQL("CREATE TABLE `impression_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ad_unit` TEXT NOT NULL, `session_counter` INTEGER NOT NULL, `time_to_show` INTEGER NOT NULL, `ad_type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            old.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, '8076848e50679fe2826e679ee79c8698')")
            old.version = 5
        }
        val pending = XMediatorDatabase.get(app).getPendingEventDao()
        pending.insert(PendingEventEntity("e2", "{}", 2L))
        pending.insert(PendingEventEntity("e1", "{}", 1L))
        assertEquals(listOf("e1", "e2"), pending.getOldest(10).map { it.id })
        pending.delete(listOf("e1"))
        assertEquals(listOf("e2"), pending.getOldest(10).map { it.id })
    }
}
