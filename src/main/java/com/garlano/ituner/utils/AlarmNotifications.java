/*
 * Checks the platform grants the alarm feature needs, rebuilds the alarm schedule from saved
 * settings, and posts a notification that sends the user to grant exact-alarm permission.
 * scheduleAlarmsFromPreferences reads the saved time string, day set and on/off flag from the
 * default shared preferences and hands them to AlarmScheduleHelper.scheduleAlarmsForDays, which
 * registers or cancels each day's alarms. Both permission checks report true on platform levels
 * older than the one that has their grant.
 */
package com.garlano.ituner.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.PendingIntentCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.garlano.ituner.preference.TimePreference;
import com.tordato.radios.sg.R;

import java.util.Set;

public abstract class AlarmNotifications {
    /**
     * Below API level 31 exact alarms need no separate grant, so true is returned without asking
     * AlarmManager.
     */
    public static boolean hasExactAlarmPermission(Context context) {
        Object systemService = context.getSystemService(NotificationCompat.CATEGORY_ALARM);
        return Build.VERSION.SDK_INT >= 31 ? ((AlarmManager) systemService).canScheduleExactAlarms() : true;
    }

    public static void scheduleAlarmsFromPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String alarmTime = prefs.getString(context.getString(R.string.pref_key_alarm_time), null);
        Set<String> alarmDays = prefs.getStringSet(context.getString(R.string.pref_key_alarm_days), null);
        boolean alarmEnabled = prefs.getBoolean(context.getString(R.string.pref_key_alarm), false);
        // Nothing is scheduled or cancelled until both the time and the day set have been saved.
        // An empty saved day set still passes and, when enabled, yields the daily alarm only.
        if (alarmTime == null || alarmDays == null) {
            return;
        }
        AlarmScheduler.Companion.getClass();
        // TimePreference splits the time string into hour and minute. With the switch off,
        // including its false default, every alarm slot is cancelled.
        AlarmScheduleHelper.scheduleAlarmsForDays(context, alarmDays, TimePreference.parseHour(alarmTime), TimePreference.parseMinute(alarmTime), alarmEnabled);
    }

    public static void showExactAlarmPermissionNotification(Context context) {
        String title = context.getString(R.string.TRANS_ALARM_DISABLED);
        String text = context.getString(R.string.TRANS_ALARM_PERMISSION_NOTIFICATION);
        String packageName = context.getPackageName();
        String packageUri = packageName != null ? "package:".concat(packageName) : null;
        // Tapping opens the system screen for granting exact-alarm permission to this package; the
        // package: URI is dropped only when the package name is null.
        PendingIntent activity = PendingIntentCompat.getActivity(context, 102, new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", packageUri != null ? Uri.parse(packageUri) : null), 268435456, false);
        // Marked ongoing so it cannot be swiped away, and one PendingIntent serves both the tap
        // and the action button.
        NotificationCompat.Builder contentIntent = new NotificationCompat.Builder(context, "DEFAULT_NOTIFICATION_CHANNEL").setContentTitle(title).setContentText(text).setSmallIcon(context.getApplicationInfo().icon).setOngoing(true).setContentIntent(activity);
        contentIntent.addAction(android.R.drawable.ic_lock_idle_alarm, context.getString(R.string.TRANS_ALARM_ENABLE_CTA), activity);
        Object systemService = context.getSystemService("notification");
        NotificationManager notificationManager = (NotificationManager) systemService;
        // Reusing id 1110 replaces any earlier copy instead of adding a second notification.
        notificationManager.notify(1110, contentIntent.build());
    }

    public static boolean hasFullScreenIntentPermission(FragmentActivity activity) {
        if (Build.VERSION.SDK_INT < 34) {
            return true;
        }
        Object systemService = activity.getSystemService("notification");
        return ((NotificationManager) systemService).canUseFullScreenIntent();
    }
}
