package com.garlano.ituner.utils

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.preference.PreferenceManager
import com.garlano.ituner.media.service2.auto.CarConnectionHolder
import com.tordato.radios.sg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** The alarm's rules: re-armed at boot and when the exact-alarm permission comes; off cancels; no ringing in a car. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AlarmRearmTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = app.getSystemService(AlarmManager::class.java)
    private val notifications = app.getSystemService(NotificationManager::class.java)

    @After
    fun noCar() {
        CarConnectionHolder.isCarConnected = false
    }

    private fun setAlarm(on: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.pref_key_alarm), on)
            .putString(app.getString(R.string.pref_key_alarm_time), "06:45")
            .putStringSet(app.getString(R.string.pref_key_alarm_days), setOf("2", "6")).commit()
    }

    /** The weekday slots AlarmManager holds a start alarm for. */
    private fun startDays(): Set<Int> = shadowOf(alarms).scheduledAlarms
        .map { shadowOf(it.operation).savedIntent }
        .filter { it.action == AlarmScheduler.ACTION_ALARM_START }
        .map { it.getIntExtra("AlarmScheduler.EXTRA_WEEK_DAY", 0) }.toSet()

    @Test
    fun bootWithoutPermissionAsksThenThePermissionRearms() {
        setAlarm(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(notifications).getNotification(1110))
        assertEquals(emptySet<Int>(), startDays())

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.sendBroadcast(Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(notifications).getNotification(1110))
        assertEquals(setOf(2, 6), startDays())
    }

    @Test
    fun bootRearmsAndSwitchingOffCancels() {
        setAlarm(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(setOf(2, 6), startDays())

        setAlarm(false)
        AlarmNotifications.scheduleAlarmsFromPreferences(app)
        assertEquals(emptySet<Int>(), startDays())
    }

    @Test
    fun inACarTheAlarmStartsNoServiceButStaysArmed() {
        setAlarm(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AlarmNotifications.scheduleAlarmsFromPreferences(app)
        CarConnectionHolder.isCarConnected = true
        val start = shadowOf(alarms).scheduledAlarms.first {
            shadowOf(it.operation).savedIntent.action == AlarmScheduler.ACTION_ALARM_START
        }
        shadowOf(alarms).fireAlarm(start)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(setOf(2, 6), startDays())
    }

    @Test
    fun ringSoonPromptDismissSkipsToNextWeek() {
        setAlarm(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AlarmNotifications.scheduleAlarmsFromPreferences(app)
        fun alarm(action: String) = shadowOf(alarms).scheduledAlarms.first {
            val sent = shadowOf(it.operation).savedIntent
            sent.action == action && sent.getIntExtra("AlarmScheduler.EXTRA_WEEK_DAY", 0) == 6
        }
        val ring = alarm(AlarmScheduler.ACTION_ALARM_START).triggerAtMs

        // an hour before: the prompt with its Dismiss action
        shadowOf(alarms).fireAlarm(alarm(AlarmScheduler.ACTION_ALARM_NOTIF_SHOW))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val prompt = shadowOf(notifications).getNotification(1)
        assertNotNull(prompt)
        assertEquals(app.getString(R.string.TRANS_GENERAL_DISMISS), prompt.actions[0].title.toString())

        // Dismiss: the prompt goes and this day's alarm rings next week instead
        prompt.actions[0].actionIntent.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(notifications).getNotification(1))
        val nextWeek = java.util.Calendar.getInstance().apply { timeInMillis = ring; add(java.util.Calendar.WEEK_OF_YEAR, 1) }
        assertEquals(nextWeek.timeInMillis, alarm(AlarmScheduler.ACTION_ALARM_START).triggerAtMs)
    }
}
