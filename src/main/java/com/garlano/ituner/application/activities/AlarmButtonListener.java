/*
 * Handles the alarm screen's buttons, with the branch set by the action code given at
 * construction. Code 0 stops playback and closes the alarm task. Code 1 stops playback, schedules
 * a new alarm ten minutes ahead, then closes the task. Any other code finishes the screen and
 * opens the app's launch activity. Playback is stopped through the activity's session connection,
 * which may not hold a controller yet.
 */
package com.garlano.ituner.application.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.garlano.ituner.utils.AlarmScheduleHelper;
import com.garlano.ituner.utils.AlarmScheduler;

import java.util.Calendar;


public final class AlarmButtonListener implements View.OnClickListener {
    /**
     * Picks the onClick branch and is fixed for the life of the listener, so each button needs its
     * own instance.
     */
    public final int action;
    public final AlarmActivity activity;

    public AlarmButtonListener(AlarmActivity alarmActivity, int i) {
        this.action = i;
        this.activity = alarmActivity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        AlarmActivity alarmActivity = this.activity;
        switch (i) {
            case 0:
                MediaControllerCompat.TransportControls transportControls;
                MediaControllerCompat mediaController = alarmActivity.connection.mediaController;
                // The controller is null until the session connection is made, and the transport
                // controls can also be null. Either way the stop is skipped, but the task is still
                // closed.
                if (!(mediaController == null || (transportControls = mediaController.getTransportControls()) == null)) {
                    transportControls.stop();
                }
                alarmActivity.finishAndRemoveTask();
                return;
            case 1:
                MediaControllerCompat.TransportControls transportControls2;
                MediaControllerCompat mediaController2 = alarmActivity.connection.mediaController;
                if (!(mediaController2 == null || (transportControls2 = mediaController2.getTransportControls()) == null)) {
                    transportControls2.stop();
                }
                AlarmScheduler.Companion.getClass();
                Calendar alarmCalendar = Calendar.getInstance();
                // Ten minutes on, with seconds and milliseconds cleared. A press at
                // 07:03:41.250 snoozes to 07:13:00.000, so the alarm lands on a whole minute.
                alarmCalendar.add(Calendar.MINUTE, 10);
                alarmCalendar.set(Calendar.SECOND, 0);
                alarmCalendar.set(Calendar.MILLISECOND, 0);
                // The -1 and the two false flags are passed to the helper as they stand. The alarm
                // time comes only from the calendar built above.
                AlarmScheduleHelper.scheduleAlarm(alarmActivity, -1, alarmCalendar, false, false);
                alarmActivity.finishAndRemoveTask();
                return;
            default:
                int i2 = AlarmActivity.UNSET;
                // The screen is finished before the launch intent is looked up. It closes even
                // when the package has no launch activity or starting it throws.
                alarmActivity.finish();
                try {
                    PackageManager pm = alarmActivity.getPackageManager();
                    String packageName = alarmActivity.getPackageName();
                    Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        // The launch activity is started from the application context, not from
                        // the activity that was just finished.
                        alarmActivity.getApplicationContext().startActivity(launchIntent);
                        return;
                    }
                    return;
                } catch (Throwable t) {
                    return;
                }
        }
    }
}
