package com.tordato.countryradios.localpushes

import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmDatabase
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmEntity
import com.tordato.countryradios.localpushes.spec.LocalPushCategory
import com.tordato.countryradios.localpushes.spec.LocalPushNotificationSchedule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

    /** A store the installed app made (its column names and schema hash) opens and keeps working. */
    @Test
    fun anInstalledStoreStillOpens() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        app.getDatabasePath("installed.db").parentFile!!.mkdirs()
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("installed.db"), null).use { db ->
            db.execSQL("CREATE TABLE `scheduled_alarms` (`category_key` TEXT NOT NULL, `days_after_first_open` INTEGER NOT NULL, `offset_minutes` INTEGER NOT NULL, `request_code` INTEGER NOT NULL, PRIMARY KEY(`category_key`, `days_after_first_open`, `offset_minutes`))")
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT INTO room_master_table VALUES(42, '1ae43528d69f0eb70fd1ebd9f9e2c7b8')")
            db.execSQL("INSERT INTO scheduled_alarms VALUES('podcast_listener', 1, 60, 7)")
            db.version = 1
        }
        val dao = androidx.room.Room.databaseBuilder(app, LocalPushScheduledAlarmDatabase::class.java, "installed.db").build().scheduledAlarmDao()
        dao.insert(listOf(LocalPushScheduledAlarmEntity("podcast_listener", 2, 60, 8)))
        assertEquals(setOf(7, 8), dao.getAlarms().map { it.requestCode }.toSet())
    }

    /** Two pushes of one category and day, 60 and 160 minutes in: each keeps its own alarm. */
    @Test
    fun schedulesOfOneDayKeepTheirOwnAlarms() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        for (offset in listOf(60, 160)) {
            LocalPushAlarmScheduler.scheduleAlarm(app, LocalPushCategory.PODCAST_LISTENER, LocalPushNotificationSchedule(0, offset, emptyList()), now)
        }
        val dao = LocalPushScheduledAlarmDatabase.getDatabase(app).scheduledAlarmDao()
        val (first, second) = dao.getAlarmsForCategory("podcast_listener").sortedBy { it.offsetMinutes }
        LocalPushAlarmScheduler.cancelAlarm(app, first)
        val intent = android.content.Intent(app, LocalPushNotificationReceiver::class.java).setAction("com.tordato.localpushes.ACTION_SHOW_LOCAL_PUSH")
        assertNotNull(android.app.PendingIntent.getBroadcast(app, second.requestCode, intent,
            android.app.PendingIntent.FLAG_NO_CREATE or android.app.PendingIntent.FLAG_IMMUTABLE))
        LocalPushAlarmScheduler.resetAlarms(app, LocalPushCategory.PODCAST_LISTENER)
    }
}
