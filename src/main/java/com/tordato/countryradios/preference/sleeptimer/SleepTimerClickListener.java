/*
 * Handles taps on the sleep timer preference row. A listener built with action 0 opens a duration
 * dialog seeded with the duration preference key and the preference's current minutes. Any other
 * action flips the preference's running state, records or clears its start time, refreshes its
 * button and end-time text, and saves the timestamp. Starting then checks notification and
 * exact-alarm permission through the helper in sharedPrefsHelper, whose b_3 field is the
 * PreferencesFragment. Without permission the timer is reset and a permission dialog is shown;
 * otherwise a playback coroutine is launched, an exact alarm to SleepTimerFinishedReceiver is set
 * and an ongoing notification is posted. Stopping cancels that alarm and notification and stores a
 * zero timestamp.
 */
package com.tordato.countryradios.preference.sleeptimer;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.os.BundleKt;

import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.garlano.ituner.utils.AlarmNotifications;
import com.garlano.ituner.utils.SleepTimerFinishedReceiver;
import com.tordato.countryradios.preference.alarm.DurationPickerDialog;
import com.tordato.countryradios.screens.permissions.RequestAlarmPermissionsFragment;
import com.tordato.countryradios.screens.preferences.PreferencesFragment;
import com.tordato.countryradios.screens.preferences.SleepTimerPlaybackCoroutine;
import com.tordato.radios.sg.R;
import com.google.crypto.tink.internal.q0;

import java.text.DateFormat;
import java.util.Date;

import kotlin.Pair;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.f0;

/**
 * Each instance is created for one control, and the action fixed at construction picks the branch
 * on every click.
 */
public final class SleepTimerClickListener implements View.OnClickListener {

    // 0 opens the duration picker, any other value starts or stops the timer
    public final int action;
    public final SleepTimerPreference preference;

    public SleepTimerClickListener(SleepTimerPreference sleepTimerPreference, int i) {
        this.action = i;
        this.preference = sleepTimerPreference;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SleepTimerPreference sleepTimerPreference = this.preference;
        switch (i) {
            case 0:
                String prefKey = view.getContext().getString(R.string.pref_key_sleep_timer_duration);
                q0 callback = sleepTimerPreference.sharedPrefsHelper;
                // With no helper attached the click does nothing, since the dialog needs the
                // helper's fragment to get a fragment manager.
                if (callback != null) {
                    int durationMinutes = sleepTimerPreference.durationMinutes;
                    DurationPickerDialog fragment = new DurationPickerDialog();
                    // The dialog receives the preference key and the current duration in minutes
                    // under the com.tordato.EXTRA_* argument names.
                    Pair[] pairArr = {new Pair("com.tordato.EXTRA_PREF_KEY", prefKey), new Pair("com.tordato.EXTRA_INITIAL_VALUE", Integer.valueOf(durationMinutes))};
                    fragment.setArguments(BundleKt.bundleOf(pairArr));
                    fragment.show(((PreferencesFragment) callback.b_3).getParentFragmentManager(), "preference.dialog");
                    break;
                }
                break;
            default:
                // z is the new state: true when this click starts the timer, false when it stops
                // it.
                boolean z = !sleepTimerPreference.isRunning();
                sleepTimerPreference.setRunning(z);
                // The start time is wall-clock milliseconds when starting and 0 when stopping. The
                // button, text and stored timestamp are all updated before any alarm work, which
                // is why the permission branch below resets them again.
                sleepTimerPreference.startedTimestamp = z ? System.currentTimeMillis() : 0L;
                sleepTimerPreference.updatePlayPauseButton();
                sleepTimerPreference.updateStoppingAtText();
                sleepTimerPreference.saveStartedTimestamp();
                if (z) {
                    long j = sleepTimerPreference.startedTimestamp;
                    // j2 is the planned end in wall-clock time, for example 15 minutes from a
                    // start of 1,000,000 ms gives 1,000,000 + 900,000 = 1,900,000. It is used only
                    // for the notification text.
                    long j2 = (sleepTimerPreference.durationMinutes * 60000L) + j;
                    q0 callback2 = sleepTimerPreference.sharedPrefsHelper;
                    if (callback2 != null) {
                        PreferencesFragment preferencesFragment = (PreferencesFragment) callback2.b_3;
                        SleepTimerPreference sleepTimerPreference2 = (SleepTimerPreference) callback2.d;
                        Context applicationContext = preferencesFragment.requireContext();
                        // App notifications and exact-alarm permission are both required; if
                        // either is missing, no alarm or notification is set.
                        if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled() || !AlarmNotifications.hasExactAlarmPermission(applicationContext)) {
                            // The reset is applied to the preference stored in the helper's d
                            // field, and only while its binding exists.
                            if (sleepTimerPreference2.binding != null) {
                                sleepTimerPreference2.setRunning(false);
                                sleepTimerPreference2.startedTimestamp = 0L;
                                sleepTimerPreference2.updatePlayPauseButton();
                                sleepTimerPreference2.updateStoppingAtText();
                                sleepTimerPreference2.saveStartedTimestamp();
                            }
                            // Showing a dialog after the fragment's state is saved would throw, so
                            // in that case the permission request is skipped and the click has no
                            // further effect.
                            if (!preferencesFragment.getChildFragmentManager().isStateSaved()) {
                                new RequestAlarmPermissionsFragment().show(preferencesFragment.getChildFragmentManager(), "ALARM_PERMISSIONS");
                                break;
                            }
                        } else {
                            MediaConnection mediaConnection = preferencesFragment.mediaConnection;
                            MediaControllerCompat mediaControllerCompat = mediaConnection.mediaController;
                            // The playback coroutine is launched only when the media connection
                            // has a controller; the alarm and notification below are set either
                            // way.
                            if (mediaControllerCompat != null) {
                                f0.F(d1.a, kotlinx.coroutines.scheduling.d.c, null, new SleepTimerPlaybackCoroutine(preferencesFragment, mediaControllerCompat, null), 2);
                            }
                            Context context = preferencesFragment.requireContext();
                            SharedPreferences sharedPrefs = preferencesFragment.getPreferenceManager().getSharedPreferences();
                            SleepTimerFinishedReceiver.Companion.getClass();
                            Intent intent = new Intent(context, SleepTimerFinishedReceiver.class);
                            intent.setAction("com.tordato.action.ACTION_STOP_TIMER");
                            // The action, receiver class and request code 29509 must match the
                            // stop branch exactly, because cancelling there relies on building an
                            // equal PendingIntent.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 29509, intent, 335544320);
                            // The alarm uses the duration stored in SharedPreferences, defaulting
                            // to 15 minutes when the key is absent, rather than the preference
                            // field used for j2.
                            int durationMinutes = sharedPrefs.getInt(context.getString(R.string.pref_key_sleep_timer_duration), 15);
                            // The product is computed in int before widening, so it stays exact up
                            // to 35791 minutes. For example, 30 minutes adds 1,800,000 ms to the
                            // current elapsed time.
                            long elapsedRealtime = SystemClock.elapsedRealtime() + ((long) (durationMinutes * 60000));
                            Object systemService = context.getSystemService("alarm");
                            // The trigger is on the elapsed-realtime clock, so changing the device
                            // clock does not move it, and the exact-while-idle call lets it fire
                            // while the device is idle.
                            AlarmManagerCompat.setExactAndAllowWhileIdle((AlarmManager) systemService, 2, elapsedRealtime, pendingIntent);
                            String format = DateFormat.getTimeInstance(3).format(new Date(j2));
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "DEFAULT_NOTIFICATION_CHANNEL");
                            builder.setContentTitle(context.getString(R.string.TRANS_PREF_SLEEP_TIMER));
                            builder.setContentText("Stopping at " + format);
                            builder.setSmallIcon(android.R.drawable.ic_lock_idle_alarm);
                            // Ongoing keeps the user from swiping the notice away; notification id
                            // 3 is the one the stop branch cancels.
                            builder.setOngoing(true);
                            Notification build = builder.build();
                            Object systemService2 = context.getSystemService("notification");
                            ((NotificationManager) systemService2).notify(3, build);
                            break;
                        }
                    }
                } else {
                    // Stopping rebuilds the same intent and PendingIntent as the start branch, so
                    // the alarm registered there is matched and removed.
                    q0 callback3 = sleepTimerPreference.sharedPrefsHelper;
                    if (callback3 != null) {
                        PreferencesFragment preferencesFragment2 = (PreferencesFragment) callback3.b_3;
                        Context applicationContext2 = preferencesFragment2.requireContext();
                        SharedPreferences sharedPrefs = preferencesFragment2.getPreferenceManager().getSharedPreferences();
                        Object systemService3 = applicationContext2.getSystemService("alarm");
                        AlarmManager alarmManager = (AlarmManager) systemService3;
                        SleepTimerFinishedReceiver.Companion.getClass();
                        Intent intent2 = new Intent(applicationContext2, SleepTimerFinishedReceiver.class);
                        intent2.setAction("com.tordato.action.ACTION_STOP_TIMER");
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(applicationContext2, 29509, intent2, 335544320);
                        Object systemService4 = applicationContext2.getSystemService("notification");
                        NotificationManager notificationManager = (NotificationManager) systemService4;
                        // The alarm is cancelled while the PendingIntent is still valid, then the
                        // PendingIntent itself is cancelled, then the ongoing notification.
                        alarmManager.cancel(pendingIntent);
                        pendingIntent.cancel();
                        notificationManager.cancel(3);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        // The started-timestamp key is written as 0 directly here, in addition to
                        // the saveStartedTimestamp call made earlier.
                        editor.putLong(applicationContext2.getString(R.string.pref_key_sleep_timer_started_timestamp), 0L);
                        editor.apply();
                        break;
                    }
                }
                break;
        }
    }
}
