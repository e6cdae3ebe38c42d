/*
 * Receives the alarm broadcasts and drives one alarm through its stages: a prompt notification
 * with a dismiss button, the dismissal, and the firing, which starts the foreground AlarmService
 * unless a car connection is reported. Each intent carries the weekday and the alarm Calendar as
 * extras, and every branch passes them on to AlarmScheduleHelper. The companion's scheduleAlarm is
 * the shared entry point for scheduling, and it also turns the alarm preference off when given
 * weekday 0. All branches use notification id 1, so cancelling in any branch removes a prompt
 * posted by SHOW.
 */
package com.garlano.ituner.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import com.garlano.ituner.media.service2.AlarmService
import com.garlano.ituner.media.service2.auto.CarConnectionHolder
import com.tordato.radios.sg.R
import java.util.Calendar

/**
 * This [BroadcastReceiver] handles alarm scheduling
 */
class AlarmScheduler : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }

        val action = intent.action
        // Broadcasts with any other action are ignored before the extras are read.
        if ((action != AlarmScheduler.ACTION_ALARM_START) &&
            (action != AlarmScheduler.ACTION_ALARM_NOTIF_SHOW) &&
            (action != AlarmScheduler.ACTION_ALARM_NOTIF_DISMISS)) {
            return
        }

        // Get extras
        val weekday = intent.getIntExtra(AlarmScheduler.EXTRA_WEEK_DAY, -1)
        // A missing weekday extra becomes -1, which scheduleAlarm treats as nothing to schedule,
        // and a missing calendar extra stays null.
        val calendarAlarm = intent.getSerializableExtra(AlarmScheduler.EXTRA_CALENDAR) as Calendar?
        val cancel: Boolean = intent.getBooleanExtra(AlarmScheduler.EXTRA_CANCEL, false)

        when (intent.action) {
            AlarmScheduler.ACTION_ALARM_NOTIF_SHOW -> {
                // When the cancel extra is set, SHOW only withdraws the prompt instead of posting
                // it.
                if (cancel) {
                    NotificationManagerCompat.from(context).cancel(NOTIF_ID)
                } else {
                    // Build cancel alarm intent
                    val cancelIntent = Intent(context, AlarmScheduler::class.java)
                    cancelIntent.action = AlarmScheduler.ACTION_ALARM_NOTIF_DISMISS
                    cancelIntent.putExtra(AlarmScheduler.EXTRA_WEEK_DAY, weekday)
                    cancelIntent.putExtra(AlarmScheduler.EXTRA_CALENDAR, calendarAlarm)
                    val flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    // The weekday is the request code, so each weekday gets its own dismiss
                    // PendingIntent, and FLAG_UPDATE_CURRENT overwrites the extras of an earlier
                    // one for the same day.
                    val cancelPendingIntent = PendingIntent.getBroadcast(context, weekday, cancelIntent, flags)

                    // Build notification
                    val dateFormat: String = android.text.format.DateFormat.getTimeFormat(context).format(calendarAlarm!!.time)
                    // The time text comes from the calendar extra, which SHOW requires because it
                    // is dereferenced with !!, and it follows the device's 12- or 24-hour setting.
                    val n: Notification = NotificationCompat.Builder(context, "DEFAULT_NOTIFICATION_CHANNEL")
                        .setSmallIcon(R.drawable.notification_small_icon)
                        .setContentTitle("%s: %s".format(
                            ConfigurationCompat.getLocales(context.resources.configuration)[0],
                            context.getString(R.string.TRANS_PREF_ALARM),
                            dateFormat
                        ))
                        .addAction(0, context.getString(R.string.TRANS_GENERAL_DISMISS), cancelPendingIntent)
                        .build()

                    // Show notification
                    NotificationManagerCompat.from(context).notify(NOTIF_ID, n)
                }
            }
            // Dismissing clears the prompt and passes the same weekday and calendar to
            // AlarmScheduleHelper twice: first directly, then through scheduleAlarm with cancel
            // set, which also applies the weekday -1 and 0 rules.
            AlarmScheduler.ACTION_ALARM_NOTIF_DISMISS -> {
                NotificationManagerCompat.from(context).cancel(NOTIF_ID)

                AlarmScheduleHelper.scheduleAlarm(context, weekday, calendarAlarm, false, true)
                AlarmScheduler.scheduleAlarm(context, weekday, calendarAlarm, true)
            }
            AlarmScheduler.ACTION_ALARM_START -> {
                // Dismiss prompt notif
                NotificationManagerCompat.from(context).cancel(NOTIF_ID)

                // While a car connection is reported, no alarm service is started, but scheduling
                // below still runs.
                if (!CarConnectionHolder.isCarConnected) {
                    // Handle alarm service
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val notificationChannel = notificationManager.getNotificationChannel("AlarmChannelID")

                    // The channel is created only when missing, so it exists before the service
                    // starts, and later runs leave an existing channel's settings as they are.
                    if (notificationChannel == null) {
                        val channel = NotificationChannel("AlarmChannelID",
                                                           "Alarm Channel",
                                                          NotificationManager.IMPORTANCE_HIGH)
                        channel.description = "Alerts that are displayed when the alarm is active"
                        channel.enableLights(true)
                        channel.lightColor = Color.RED
                        channel.enableVibration(true)
                        notificationManager.createNotificationChannel(channel)
                    }
                    // Launch alarm service
                    ContextCompat.startForegroundService(context, Intent(context, AlarmService::class.java))
                }

                // This runs whether or not the service was started, and it passes cancel false.
                AlarmScheduler.scheduleAlarm(context, weekday, calendarAlarm, false)
            }
        }
    }

    companion object {
        const val ACTION_ALARM_START: String = "AlarmScheduler.ACTION_ALARM_START"
        const val ACTION_ALARM_NOTIF_SHOW: String = "AlarmScheduler.ACTION_ALARM_NOTIF_SHOW"
        const val ACTION_ALARM_NOTIF_DISMISS: String = "AlarmScheduler.ACTION_ALARM_NOTIF_DISMISS"

        private const val EXTRA_WEEK_DAY: String = "AlarmScheduler.EXTRA_WEEK_DAY"
        private const val EXTRA_CALENDAR: String = "AlarmScheduler.EXTRA_CALENDAR"
        private const val EXTRA_CANCEL: String = "AlarmScheduler.EXTRA_CANCEL"

        private const val NOTIF_ID: Int = 1

        /**
         * Schedules the alarm for the given weekday
         *
         * @param context The current context
         * @param weekday Day of the week; -1 and 0 schedule nothing, and 0 also turns the alarm setting off
         * @param calendarAlarm A [Calendar] instance that contains the time of the alarm
         */
        fun scheduleAlarm(context: Context, weekday: Int, calendarAlarm: Calendar?, cancel: Boolean) {
            // Weekday -1 (no extra) and weekday 0 both return without scheduling. Only 0 also
            // writes the alarm preference as false, and it uses commit, so the write has finished
            // before the method returns.
            if (weekday == -1 || weekday == 0) {
                if (weekday == 0) {
                    val sharedPref: SharedPreferences? = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
                    if (sharedPref != null) {
                        val editor: SharedPreferences.Editor = sharedPref.edit()
                        editor.putBoolean(context.getString(R.string.pref_key_alarm), false)
                        editor.commit()
                    }
                }
                return
            }

            // Any other weekday is passed through with the helper's last argument false, whereas
            // the DISMISS branch passes true.
            AlarmScheduleHelper.scheduleAlarm(context, weekday, calendarAlarm, cancel, false)
        }

    }
}
