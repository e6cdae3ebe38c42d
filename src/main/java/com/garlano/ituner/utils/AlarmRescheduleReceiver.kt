/*
 * On Android 12 and later, reacts to the exact-alarm permission state broadcast by clearing the
 * notification with id 1110 and, once AlarmNotifications reports the permission as held,
 * rebuilding the alarms from the stored preferences.
 */
package com.garlano.ituner.utils

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

class AlarmRescheduleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null)  return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val action = intent.action
            if (action == AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(1110)

                // While the permission is still missing, nothing is scheduled.
                if (AlarmNotifications.hasExactAlarmPermission(context)) {
                    AlarmNotifications.scheduleAlarmsFromPreferences(context)
                }
            }
        }
    }
}
