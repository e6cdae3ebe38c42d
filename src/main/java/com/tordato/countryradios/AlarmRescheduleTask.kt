/*
 * Turns the alarm preference off when the app can no longer show alarms. The application launches
 * it on the IO dispatcher at the end of onCreate, and it reads the preference key through the
 * second application argument.
 */
package com.tordato.countryradios

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.tordato.radios.sg.R
import kotlinx.coroutines.CoroutineScope

class AlarmRescheduleTask(
    private val application: CountryRadiosApplication,
    private val otherApplication: CountryRadiosApplication,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("DEPRECATION")
    override suspend fun invoke(scope: CoroutineScope) {
        val context = application
        val prefManager = PreferenceManager.getDefaultSharedPreferences(context)
        val alarmsEnabledKey = otherApplication.getString(R.string.pref_key_alarm)
        // Nothing is checked while the preference is off or unset, because it defaults to false.
        if (prefManager.getBoolean(alarmsEnabledKey, false)) {
            val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

            // True only when notifications are enabled and, on Android 12 and later, exact alarms
            // may be scheduled and, on Android 14 and later, full-screen intents are allowed; on
            // older versions the version test short-circuits before the newer system calls.
            val alarmPermissionCanceled = notificationsEnabled && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()) &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent())

            // Any missing permission turns the alarm preference off.
            if (!alarmPermissionCanceled) {
                prefManager.edit().putBoolean(alarmsEnabledKey, false).apply()
            }

        }
    }
}
