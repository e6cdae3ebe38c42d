/*
 * Turns an hour, a minute and a set of week days into AlarmManager alarm-clock entries that
 * broadcast to AlarmScheduler. scheduleAlarmsForDays walks the daily slot 0 and the days 1 to 7
 * and calls scheduleAlarm for each, which either registers two alarms, the alarm itself and an
 * earlier notification, or cancels both. Request codes are 4096 plus the slot and 8192 plus the
 * slot, so the eight slots never overwrite one another.
 */
package com.garlano.ituner.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garlano.ituner.application.activities.EditAlarmPlaceholderActivity;

import java.util.Calendar;
import java.util.Set;

public final class AlarmScheduleHelper {

    /**
     * Extras carry the slot, the alarm Calendar and the cancel flag to the receiver;
     * FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent, so the extras always
     * reflect the latest call.
     */
    public static PendingIntent createAlarmIntent(Context context, String action, int requestCode, int weekDay, Calendar calendar, boolean cancel) {
        Intent intent = new Intent(context, (Class<?>) AlarmScheduler.class);
        intent.setAction(action);
        intent.putExtra("AlarmScheduler.EXTRA_WEEK_DAY", weekDay);
        intent.putExtra("AlarmScheduler.EXTRA_CALENDAR", calendar);
        intent.putExtra("AlarmScheduler.EXTRA_CANCEL", cancel);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void scheduleAlarm(Context context, int weekDay, Calendar calendar, boolean nextWeek, boolean cancel) {
        // Works on a clone because scheduleAlarmsForDays reuses one Calendar for every slot and
        // must not see it shifted.
        Calendar alarmTime = (Calendar) calendar.clone();
        Calendar now = Calendar.getInstance();
        // 0 and -1 stand for a daily alarm, 1..7 for a day of the week
        if (weekDay != -1 && weekDay != 0) {
            if (nextWeek || alarmTime.before(now)) {
                // A week-day alarm already past, or one forced with nextWeek, moves one week
                // ahead; for example Monday 07:00 computed on Tuesday lands on the next Monday.
                alarmTime.add(3, 1);
            }
        } else if (alarmTime.before(now)) {
            // A daily alarm already past today moves to tomorrow: 07:00 computed at 08:00 fires at
            // 07:00 the next day.
            alarmTime.add(6, 1);
        }
        // the notification is shown one hour before the alarm, or 9 minutes before if that hour has passed
        Calendar notificationTime = (Calendar) alarmTime.clone();
        notificationTime.add(11, -1);
        // Example: alarm at 07:00, now 06:30; 06:00 has passed, so the notification is set for
        // 06:51.
        if (notificationTime.before(now)) {
            notificationTime.add(11, 1);
            notificationTime.add(12, -9);
        }
        // For the daily slot only, when the alarm is under nine minutes away, the notification
        // time becomes the current moment; week-day slots keep the computed time.
        if (weekDay == 0 && notificationTime.before(now)) {
            Calendar current = Calendar.getInstance();
            notificationTime.setTimeInMillis(current.getTimeInMillis());
        }
        PendingIntent startIntent = createAlarmIntent(context, "AlarmScheduler.ACTION_ALARM_START", 4096 + weekDay, weekDay, alarmTime, cancel);
        PendingIntent notificationIntent = createAlarmIntent(context, "AlarmScheduler.ACTION_ALARM_NOTIF_SHOW", 8192 + weekDay, weekDay, alarmTime, cancel);
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = (AlarmManager) systemService;
        // Cancelling works because both PendingIntents were just rebuilt with the same actions and
        // request codes as the registered ones; notification 1 is removed too.
        if (cancel) {
            alarmManager.cancel(startIntent);
            alarmManager.cancel(notificationIntent);
            NotificationManagerCompat.from(context).cancel(1);
        } else {
            // The show intent opens EditAlarmPlaceholderActivity when the user taps the system's
            // upcoming-alarm display; both entries are registered as alarm clocks.
            AlarmManagerCompat.setAlarmClock(alarmManager, alarmTime.getTimeInMillis(), PendingIntent.getActivity(context, 2457, new Intent(context, (Class<?>) EditAlarmPlaceholderActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), startIntent);
            AlarmManagerCompat.setAlarmClock(alarmManager, notificationTime.getTimeInMillis(), PendingIntent.getActivity(context, 2457, new Intent(context, (Class<?>) EditAlarmPlaceholderActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), notificationIntent);
        }
    }

    public static void scheduleAlarmsForDays(Context context, Set days, int hour, int minute, boolean enabled) {
        // Seconds and milliseconds are zeroed so alarms land exactly on the minute. Days are
        // stored as strings, so a saved "2" matches String.valueOf(2) in the loop, and every slot
        // not selected, or all slots when disabled, is cancelled.
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, hour);
        calendar.set(12, minute);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // the daily alarm is only used when no week day is selected
        scheduleAlarm(context, 0, calendar, false, !days.isEmpty() || !enabled);
        for (int day = 1; day < 8; day++) {
            calendar.set(7, day);
            scheduleAlarm(context, day, calendar, false, !days.contains(String.valueOf(day)) || !enabled);
        }
    }
}
