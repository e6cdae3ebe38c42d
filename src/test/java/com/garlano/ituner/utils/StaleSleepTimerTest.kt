package com.garlano.ituner.utils

import android.app.AlarmManager
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import com.garlano.ituner.AppContext
import com.tordato.countryradios.preference.sleeptimer.SleepTimerScheduler
import com.tordato.radios.sg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A sleep timer a killed process left running is cancelled when the app starts again. */
@RunWith(RobolectricTestRunner::class)
class StaleSleepTimerTest {
    @Test
    fun theNextStartCancelsAStaleTimer() {
        val app = AppContext.instance
        val key = app.getString(R.string.pref_key_sleep_timer_started_timestamp)
        // what the killed process left: the started mark, the timer's alarm and its "stopping at" notification
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(key, System.currentTimeMillis()).commit()
        SleepTimerScheduler.startSleepTimer(app, 15 * 60L, app.getString(R.string.pref_key_sleep_timer))
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        notifications.notify(3, NotificationCompat.Builder(app, "DEFAULT_NOTIFICATION_CHANNEL")
            .setSmallIcon(R.drawable.notification_small_icon).build())
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)!!)
        assertNotNull(alarms.peekNextScheduledAlarm())

        // the process starts again
        app.onCreate()

        assertNull(alarms.peekNextScheduledAlarm())
        assertNull(shadowOf(notifications).getNotification(3))
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(app).getLong(key, -1L))
    }
}
