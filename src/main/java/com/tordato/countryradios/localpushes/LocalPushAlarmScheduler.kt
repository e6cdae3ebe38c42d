/*
 * Schedules, reschedules and cancels local push alarms, each one identified by a category, a day
 * count after first open and a minute offset. scheduleAlarm works out the wall-clock target from
 * the first-open timestamp, saves a row in Room, then registers an AlarmManager broadcast to
 * LocalPushNotificationReceiver. The stored rows record what is pending: resetAlarms and
 * cancelAlarm read them to rebuild matching PendingIntents and cancel them before deleting the
 * rows. scheduleExistingAlarms re-registers each stored future alarm and drops rows whose time has
 * passed. Every method catches any Throwable and reports it to Crashlytics instead of throwing.
 */
package com.tordato.countryradios.localpushes

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmDatabase
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmEntity
import com.tordato.countryradios.localpushes.spec.LocalPushCategory
import com.tordato.countryradios.localpushes.spec.LocalPushNotificationSchedule
import com.google.firebase.crashlytics.FirebaseCrashlytics

object LocalPushAlarmScheduler {

    suspend fun scheduleAlarm(
        application: Application,
        category: LocalPushCategory,
        schedule: LocalPushNotificationSchedule,
        firstOpenTimestamp: Long
    ) {
        try {
            val daysAfterFirstOpen = schedule.daysAfterFirstOpen
            val offsetMinutes = schedule.offsetMinutes

            // Int times Long gives Long, so this cannot overflow Int; for example, 2 days and 90
            // minutes is first open plus 172,800,000 plus 5,400,000 ms.
            val targetTimestamp =
                firstOpenTimestamp + (daysAfterFirstOpen * 86_400_000L) +
                        (offsetMinutes * 60_000L)

            val now = System.currentTimeMillis()
            val delayMillis = targetTimestamp - now

            // A target already in the past gets no stored row and no alarm. A delay of exactly 0
            // still schedules here, while scheduleExistingAlarms drops it.
            if (delayMillis < 0) return

            // With the packing below, category id 1, day 3 and offset -30 give (1 shl 28) or (3
            // shl 16) or 0xFFE2, which is 0x1003FFE2. A negative offset keeps only its low 16
            // bits.
            val scheduledDao = LocalPushScheduledAlarmDatabase.getDatabase(application).scheduledAlarmDao()

            // Request code unique per category, day (0 to 4095) and offset (-32768 to 32767 minutes)
            val requestCode = (category.id shl 28) or (daysAfterFirstOpen shl 16) or (offsetMinutes and 0xffff)
            // Save scheduled alarm in Room
            val scheduledAlarm = LocalPushScheduledAlarmEntity(
                categoryKey = category.key,
                daysAfterFirstOpen = daysAfterFirstOpen,
                offsetMinutes = offsetMinutes,
                requestCode = requestCode
            )
            // The row is written before the alarm is registered. It is the only record the other
            // methods can use to rebuild this PendingIntent's request code and extras.
            scheduledDao.insert(listOf(scheduledAlarm))

            val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The alarm runs on the elapsed-realtime clock, so the wall-clock delay is added to
            // the current elapsedRealtime. Later changes to the wall clock do not move the
            // trigger.
            val triggerAtMillis = SystemClock.elapsedRealtime() + delayMillis

            // The action and component must match exactly when cancelling. PendingIntent matching
            // ignores extras, so the request code is what tells one alarm from another.
            val intent = Intent(application, LocalPushNotificationReceiver::class.java).apply {
                action = "com.tordato.localpushes.ACTION_SHOW_LOCAL_PUSH"
                putExtra("com.tordato.localpushes.EXTRA_CATEGORY_KEY", category.key)
                putExtra("com.tordato.localpushes.EXTRA_DAYS_AFTER_FIRST_OPEN", daysAfterFirstOpen)
                putExtra("com.tordato.localpushes.EXTRA_OFFSET_MINUTES", offsetMinutes)
            }

            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and
            // intent, so the new extras take effect. FLAG_IMMUTABLE is required on Android 12 and
            // above.
            val pendingIntent = PendingIntent.getBroadcast(
                application,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // setAndAllowWhileIdle can fire during Doze, but the delivery time is not exact.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerAtMillis,
                pendingIntent
            )
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Rows must be read before they are deleted, because they hold the request codes needed to
     * find each alarm.
     */
    suspend fun resetAlarms(application: Application, category: LocalPushCategory) {
        try {
            val scheduledDao = LocalPushScheduledAlarmDatabase.getDatabase(application).scheduledAlarmDao()

            // 1. Fetch existing alarms so we know what to cancel
            val existingAlarms = scheduledDao.getAlarmsForCategory(category.key)

            // 2. Cancel each AlarmManager intent
            val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            for (alarm in existingAlarms) {
                val intent = Intent(application, LocalPushNotificationReceiver::class.java).apply {
                    action = "com.tordato.localpushes.ACTION_SHOW_LOCAL_PUSH"
                    putExtra("com.tordato.localpushes.EXTRA_CATEGORY_KEY", alarm.categoryKey)
                    putExtra("com.tordato.localpushes.EXTRA_DAYS_AFTER_FIRST_OPEN", alarm.daysAfterFirstOpen)
                    putExtra("com.tordato.localpushes.EXTRA_OFFSET_MINUTES", alarm.offsetMinutes)
                }

                // FLAG_NO_CREATE returns null instead of creating an intent when no match exists.
                // This means cancelling never registers anything new.
                val pendingIntent = PendingIntent.getBroadcast(
                    application,
                    alarm.requestCode,
                    intent,
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                )

                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent)
                    // Cancelling the PendingIntent itself, not just the alarm, makes a later
                    // FLAG_NO_CREATE lookup return null.
                    pendingIntent.cancel()
                }
            }
            // The rows are deleted even if some lookups returned null.
            scheduledDao.deleteScheduledAlarmsForCategory(category.key)

        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Each target is recomputed from the firstOpenTimestamp passed in, not from any stored time,
     * so it should match the value that was used when scheduling.
     */
    suspend fun scheduleExistingAlarms(application: Application, firstOpenTimestamp: Long) {
        try {
            val scheduledDao = LocalPushScheduledAlarmDatabase.getDatabase(application).scheduledAlarmDao()
            val existingAlarms = scheduledDao.getAlarms()

            for (alarm in existingAlarms) {
                val daysAfterFirstOpen = alarm.daysAfterFirstOpen
                val offsetMinutes = alarm.offsetMinutes

                val targetTimestamp =
                    firstOpenTimestamp + (daysAfterFirstOpen * 86_400_000L) +
                            (offsetMinutes * 60_000L)

                val now = System.currentTimeMillis()
                val delayMillis = targetTimestamp - now

                // Due or past rows are deleted and skipped, so they are never re-registered.
                if (delayMillis <= 0) {
                    scheduledDao.deleteScheduledAlarms(
                        type = alarm.categoryKey,
                        daysAfterFirstOpen = alarm.daysAfterFirstOpen,
                        offsetMinutes = alarm.offsetMinutes
                    )
                    continue
                }

                val alarmManager =
                    application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val triggerAtMillis = SystemClock.elapsedRealtime() + delayMillis

                val intent = Intent(application, LocalPushNotificationReceiver::class.java).apply {
                    action = "com.tordato.localpushes.ACTION_SHOW_LOCAL_PUSH"
                    putExtra("com.tordato.localpushes.EXTRA_CATEGORY_KEY", alarm.categoryKey)
                    putExtra("com.tordato.localpushes.EXTRA_DAYS_AFTER_FIRST_OPEN", alarm.daysAfterFirstOpen)
                    putExtra("com.tordato.localpushes.EXTRA_OFFSET_MINUTES", alarm.offsetMinutes)
                }

                // Here the request code comes from the stored row, so this replaces the same
                // PendingIntent that scheduleAlarm created.
                val pendingIntent = PendingIntent.getBroadcast(
                    application,
                    alarm.requestCode,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent
                )
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The intent must be rebuilt exactly as it was at scheduling for the lookup to match.
     */
    suspend fun cancelAlarm(application: Application, alarm: LocalPushScheduledAlarmEntity) {
        try {
            val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Cancel AlarmManager PendingIntent
            val intent = Intent(application, LocalPushNotificationReceiver::class.java).apply {
                action = "com.tordato.localpushes.ACTION_SHOW_LOCAL_PUSH"
                putExtra("com.tordato.localpushes.EXTRA_CATEGORY_KEY", alarm.categoryKey)
                putExtra("com.tordato.localpushes.EXTRA_DAYS_AFTER_FIRST_OPEN", alarm.daysAfterFirstOpen)
                putExtra("com.tordato.localpushes.EXTRA_OFFSET_MINUTES", alarm.offsetMinutes)
            }

            val pendingIntent = PendingIntent.getBroadcast(
                application,
                alarm.requestCode,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )

            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent)
                pendingIntent.cancel()
            }

            // Remove from Room
            val scheduledDao = LocalPushScheduledAlarmDatabase.getDatabase(application).scheduledAlarmDao()
            // The row is removed by category key, day and offset, not by request code. It is
            // removed whether or not a live PendingIntent was found.
            scheduledDao.deleteScheduledAlarms(
                type = alarm.categoryKey,
                daysAfterFirstOpen = alarm.daysAfterFirstOpen,
                offsetMinutes = alarm.offsetMinutes
            )
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
