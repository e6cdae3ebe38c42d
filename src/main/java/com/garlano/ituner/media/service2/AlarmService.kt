/*
 * Runs as a foreground service that shows an alarm notification and starts playback of the alarm's
 * station. onCreate creates the AlarmChannel channel if it is missing. It then builds a
 * full-screen notification that opens AlarmActivity and shows the current time in its title, and
 * enters the foreground with that notification. Last, it opens a MediaConnection whose listener
 * sends COMMAND_PLAY_ALARM once connected; onDestroy disconnects that same connection, so it
 * relies on onCreate having assigned it.
 */
package com.garlano.ituner.media.service2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.IBinder
import android.support.v4.media.session.MediaControllerCompat
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.os.ConfigurationCompat
import com.garlano.ituner.application.activities.AlarmActivity
import com.garlano.ituner.media.service2.connection.ConnectionListener
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.tordato.radios.sg.R
import java.util.Calendar

class AlarmService : Service() {

    lateinit var connection: MediaConnection
    lateinit var notificationManager: NotificationManager

    override fun onDestroy() {
        super.onDestroy()
        connection.disconnect()
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created only when absent, so these settings take effect the first time
        // only, and an existing channel keeps whatever settings it already has.
        if (notificationManager.getNotificationChannel("AlarmChannel") == null) {
            val channel: NotificationChannel =
                NotificationChannel("AlarmChannel", "Alarm clock", 4)
            channel.description = "Alerts that are displayed when the alarm is active"
            channel.enableLights(true)
            // -65536 is 0xFFFF0000, opaque red in ARGB.
            channel.lightColor = -65536
            channel.enableVibration(true)
            channel.vibrationPattern = LongArray(0)
            // The channel has no sound of its own, although lights and vibration are enabled.
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
        val activity: PendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, AlarmActivity::class.java).apply { flags = 1073741824 },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val primaryLocale = ConfigurationCompat.getLocales(resources.configuration).get(0)
        val calendar: Calendar = Calendar.getInstance()
        // Fields 13 and 14 are Calendar.SECOND and Calendar.MILLISECOND, so only the current hour
        // and minute remain; e.g. 07:30:42.512 becomes 07:30:00.000.
        calendar.set(13, 0)
        calendar.set(14, 0)
        // The title is the localized alarm string, a space, then the time in the device's 12- or
        // 24-hour format, e.g. the label followed by 7:30 AM or 07:30.
        val str: String = String.format(
            primaryLocale,
            "%s %s",
            getString(R.string.TRANS_PREF_ALARM),
            DateFormat.getTimeFormat(this).format(calendar.time)
        )
        // The large icon is decoded from the application's own icon resource, not from the small
        // notification icon.
        val icon: Int = application.applicationInfo.icon
        val notification: Notification =
            NotificationCompat.Builder(this, "AlarmChannel")
                .setContentTitle(str)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        resources,
                        icon
                    )
                )
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setFullScreenIntent(activity, true)
                .build()
        // From API 34 a foreground service names its type; the alarm plays a station.
        ServiceCompat.startForeground(this, 35, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        val media: MediaConnection = MediaConnection(this)
        // Assigned before connecting so that onDestroy can disconnect it.
        connection = media
        // Once connected, the playback service is asked to play the alarm's station.
        media.listener = object : ConnectionListener {
            override fun onConnected(mediaController: MediaControllerCompat) {
                mediaController.sendCommand("COMMAND_PLAY_ALARM", null, null)
            }

            override fun onDisconnected() {
            }
        }
        // The listener is attached before connect2 is called, so the connect callback has a
        // listener when it arrives.
        media.connect2()
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means the service can only be started and cannot be bound.
        return null
    }
}
