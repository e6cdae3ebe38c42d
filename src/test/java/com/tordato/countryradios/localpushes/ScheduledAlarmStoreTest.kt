package com.tordato.countryradios.localpushes

import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmDatabase
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The store of scheduled local-push alarms that the boot reschedule reads: one row per category,
 * day and offset, a rescheduled alarm replacing the old row, a category cleared at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ScheduledAlarmStoreTest {

    @Test
    fun alarmsAreKeptPerCategoryDayAndOffset() = runBlocking {
        val dao = LocalPushScheduledAlarmDatabase.getDatabase(RuntimeEnvironment.getApplication()).scheduledAlarmDao()
        dao.insert(listOf(
            LocalPushScheduledAlarmEntity("PLAY_RADIO_LESS_THAN_1", 1, -15, 100),
            LocalPushScheduledAlarmEntity("PLAY_RADIO_LESS_THAN_1", 2, -15, 101),
            LocalPushScheduledAlarmEntity("CHURNED_7_DAYS_OR_MORE", 32, 0, 102),
        ))
        dao.insert(listOf(LocalPushScheduledAlarmEntity("PLAY_RADIO_LESS_THAN_1", 2, -15, 201)))

        assertEquals(3, dao.getAlarms().size)
        assertEquals(setOf(100, 201), dao.getAlarmsForCategory("PLAY_RADIO_LESS_THAN_1").map { it.requestCode }.toSet())
        assertTrue(dao.hasAlarmMatching("PLAY_RADIO_LESS_THAN_1", 2, -15))
        assertFalse(dao.hasAlarmMatching("PLAY_RADIO_LESS_THAN_1", 4, -15))

        dao.deleteScheduledAlarmsForCategory("PLAY_RADIO_LESS_THAN_1")
        assertFalse(dao.hasAnyAlarmWithCategory("PLAY_RADIO_LESS_THAN_1"))
        assertEquals(listOf(102), dao.getAlarms().map { it.requestCode })
    }
}
