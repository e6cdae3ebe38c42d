package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.preference.PreferenceManager;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.application.activities.AlarmActivity;
import com.garlano.ituner.utils.AlarmNotifications;
import com.garlano.ituner.utils.AlarmScheduler;
import com.garlano.mytuner.dataprovider.api.ApiHolder;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.Setting;
import com.tordato.radios.sg.R;
import java.util.Calendar;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The alarm set in the preferences rings: AlarmScheduler's start broadcast starts AlarmService (foreground),
 * whose COMMAND_PLAY_ALARM plays the chosen station; AlarmActivity (the full-screen intent) snoozes ten minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class AlarmJobTest {
    RunningApp run;

    @After
    public void close() {
        run.close();
    }

    /** The alarm that AlarmManager holds for this action and weekday slot (-1: the snooze). */
    static ShadowAlarmManager.ScheduledAlarm scheduled(AlarmManager manager, String action, int weekday) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(sent.getAction()) && sent.getIntExtra("AlarmScheduler.EXTRA_WEEK_DAY", 0) == weekday) {
                return alarm;
            }
        }
        return null;
    }

    /** The catalogue an earlier day's sync left (as APISyncWorker makes it, from the backend stand-in). */
    static void catalogue() {
        DaoSession db = AppContext.instance.daoSession();
        ApiHolder.updateDatabase(db, Long.parseLong(Setting.getValue(db, "setting_key.server_timestamp")),
                AppContext.instance.getCodename(), AppContext.instance.getVersionName(), "en-US");
    }

    @Test
    public void alarmPlaysTheChosenStationThenSnoozes() throws Exception {
        run = new RunningApp();
        // an earlier day's catalogue sync and the alarm set in the preferences
        catalogue();
        PreferenceManager.getDefaultSharedPreferences(run.app).edit()
                .putBoolean(run.app.getString(R.string.pref_key_alarm), true)
                .putString(run.app.getString(R.string.pref_key_alarm_time), "07:30")
                .putStringSet(run.app.getString(R.string.pref_key_alarm_days), Collections.singleton("3"))
                .putString(run.app.getString(R.string.pref_key_alarm_radio), "1001").commit();
        AlarmNotifications.scheduleAlarmsFromPreferences(run.app);

        AlarmManager alarms = run.app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm start = scheduled(alarms, AlarmScheduler.ACTION_ALARM_START, 3);
        ShadowAlarmManager.ScheduledAlarm prompt = scheduled(alarms, AlarmScheduler.ACTION_ALARM_NOTIF_SHOW, 3);
        assertNotNull(start);
        assertNotNull(prompt);
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(start.getTriggerAtMs());
        assertEquals(Calendar.TUESDAY, ring.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, ring.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, ring.get(Calendar.MINUTE));
        assertEquals(3600_000L, start.getTriggerAtMs() - prompt.getTriggerAtMs());

        // the system fires the start alarm: the receiver starts AlarmService and arms next week's
        shadowOf(alarms).fireAlarm(start);
        RunningApp.idle(100);
        Intent started = shadowOf((android.app.Application) run.app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        AlarmService alarm = Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1).get();
        Notification ringing = shadowOf(alarm).getLastForegroundNotification();
        assertEquals(35, shadowOf(alarm).getLastForegroundNotificationId());
        assertEquals(android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, alarm.getForegroundServiceType());
        assertTrue(scheduled(alarms, AlarmScheduler.ACTION_ALARM_START, 3).getTriggerAtMs() > System.currentTimeMillis());

        // its media connection sends COMMAND_PLAY_ALARM: the chosen station plays
        assertTrue("playing", RunningApp.waitFor(90, () -> {
            MediaControllerCompat controller = alarm.connection.mediaController;
            PlaybackStateCompat state = controller == null ? null : controller.getPlaybackState();
            return state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        }));
        assertEquals("http://127.0.0.1:18081/stream/1001", run.service.playbackCoordinator.getPlayer().pendingConfig[0]);

        // the full-screen intent opens AlarmActivity, which shows the station; snooze stops and rings in ten minutes
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class,
                shadowOf(ringing.fullScreenIntent).getSavedIntent()).setup().get();
        android.widget.TextView title = screen.findViewById(R.id.tv_title);
        RunningApp.waitFor(30, () -> "Lion City Hits".contentEquals(title.getText()));
        assertEquals("Lion City Hits", title.getText().toString());
        long pressed = System.currentTimeMillis();
        screen.findViewById(R.id.btn_snooze_alarm).performClick();
        assertTrue("stopped", RunningApp.waitFor(10, () ->
                alarm.connection.mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_STOPPED));
        long snooze = scheduled(alarms, AlarmScheduler.ACTION_ALARM_START, -1).getTriggerAtMs();
        // the snooze is a whole minute, ten minutes after the click (which may fall in the minute after "pressed")
        assertTrue(snooze > pressed + 540_000L && snooze <= System.currentTimeMillis() + 600_000L);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void keepPlayingOpensTheApp() {
        run = new RunningApp();
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        screen.findViewById(R.id.btn_keep_playing).performClick();
        assertTrue(screen.isFinishing());
        Intent opened = shadowOf((android.app.Application) run.app).getNextStartedActivity();
        assertEquals(run.app.getPackageManager().getLaunchIntentForPackage(run.app.getPackageName()).getComponent(),
                opened.getComponent());
    }

    /** The alarm's "last radio" (its default choice) plays the station that played last. */
    @Test
    public void lastRadioIsTheStationPlayedLast() {
        run = new RunningApp();
        com.garlano.ituner.media.service2.connection.MediaConnection client = run.playStation();
        // Orchard Jazz, not the country's first station (Lion City Hits), plays last
        client.mediaController.getTransportControls().playFromMediaId("Radio:1003", null);
        assertTrue("zapped", RunningApp.waitFor(90, () -> SleepTimerJobTest.state(client) == PlaybackStateCompat.STATE_PLAYING
                && "http://127.0.0.1:18081/stream/1003".equals(run.source())));
        client.mediaController.getTransportControls().stop();
        assertTrue("stopped", RunningApp.waitFor(10, () -> SleepTimerJobTest.state(client) == PlaybackStateCompat.STATE_STOPPED));

        // AlarmService's command with no station chosen
        client.mediaController.sendCommand("COMMAND_PLAY_ALARM", null, null);
        assertTrue("alarm plays", RunningApp.waitFor(90, () -> SleepTimerJobTest.state(client) == PlaybackStateCompat.STATE_PLAYING));
        assertEquals("http://127.0.0.1:18081/stream/1003", run.service.playbackCoordinator.getPlayer().pendingConfig[0]);
    }

    /** The player's alarm settings list the stations when the saved one is gone from the catalogue. */
    @Test
    public void alarmStationListOpensWhenTheSavedStationIsGone() {
        run = new RunningApp();
        catalogue();
        PreferenceManager.getDefaultSharedPreferences(run.app).edit()
                .putBoolean(run.app.getString(R.string.pref_key_alarm), true)
                .putString(run.app.getString(R.string.pref_key_alarm_radio), "4242").commit();
        androidx.fragment.app.FragmentActivity settings = Robolectric.buildActivity(
                com.tordato.countryradios.screens.preferences.SettingsDialogActivity.class).setup().get();
        androidx.preference.PreferenceFragmentCompat screen = (androidx.preference.PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.container);
        screen.findPreference(run.app.getString(R.string.pref_key_alarm_radio)).performClick();
        RunningApp.idle(300);

        com.garlano.ituner.preference.ExpandableListPreferenceDialog list = (com.garlano.ituner.preference.ExpandableListPreferenceDialog)
                screen.getParentFragmentManager().findFragmentByTag("preference.dialog");
        assertEquals(run.app.getString(R.string.TRANS_PREF_ALARM_SELECT_LAST_RADIO),
                ((com.garlano.ituner.preference.ChoiceItem) list.adapter.getChild(0, 0)).label.toString());
    }
}
