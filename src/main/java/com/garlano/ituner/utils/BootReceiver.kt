/*
 * After a reboot, restores the alarms from preferences when the exact-alarm permission is held.
 * Otherwise, if the alarm preference is on, it posts the notification asking for that permission,
 * and if the preference is off it does nothing.
 */
package com.garlano.ituner.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.tordato.radios.sg.R

/**
 * This [BroadcastReceiver] handles boot completed actions
 */
class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (action != null && action == Intent.ACTION_BOOT_COMPLETED) {
            // Context is checked only after the action matches.
            if (context == null) return

            if (AlarmNotifications.hasExactAlarmPermission(context)) {
                AlarmNotifications.scheduleAlarmsFromPreferences(context)
                return
            }

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (prefs.getBoolean(context.getString(R.string.pref_key_alarm), false)) {
                AlarmNotifications.showExactAlarmPermissionNotification(context)
            }
        }
    }
}
