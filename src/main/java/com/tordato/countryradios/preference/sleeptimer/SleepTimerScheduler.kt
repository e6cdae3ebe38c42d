package com.tordato.countryradios.preference.sleeptimer

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.AlarmManagerCompat
import com.garlano.ituner.utils.SleepTimerFinishedReceiver

/**
 * Sets and clears the sleep timer's alarm: SleepTimerFinishedReceiver gets ACTION_STOP_TIMER when
 * it runs out. Request code, action and flags are the ones AppContext and MediaService2 cancel with.
 */
object SleepTimerScheduler {

    private fun stopIntent(context: Context): PendingIntent {
        val intent = Intent(context, SleepTimerFinishedReceiver::class.java)
        intent.action = "com.tordato.action.ACTION_STOP_TIMER"
        return PendingIntent.getBroadcast(context, 29509, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** The alarm runs on the elapsed-realtime clock, so wall-clock changes do not move it. */
    fun startSleepTimer(context: Context, durationSeconds: Long, @Suppress("UNUSED_PARAMETER") prefKey: String) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + durationSeconds * 1000L, stopIntent(context))
    }

    /** Cancels the pending alarm and the "stopping at" notification (id 3). */
    fun cancelSleepTimer(context: Context) {
        val pendingIntent = stopIntent(context)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
        pendingIntent.cancel()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(3)
    }
}
