package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.preference.PreferenceManager;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.tordato.countryradios.preference.sleeptimer.SleepTimerScheduler;
import com.tordato.radios.sg.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The sleep timer's alarm ends a playing station (SleepTimerFinishedReceiver's stop key reaches MediaService2). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class SleepTimerJobTest {
    RunningApp run;

    @After
    public void close() {
        run.close();
    }

    static int state(MediaConnection client) {
        PlaybackStateCompat state = client.mediaController == null ? null : client.mediaController.getPlaybackState();
        return state == null ? -1 : state.getState();
    }

    @Test
    public void timerEndStopsThePlayingStation() {
        run = new RunningApp();
        MediaConnection client = run.playStation();

        // started as the preferences' sleep timer row starts it (its play button)
        String started = run.app.getString(R.string.pref_key_sleep_timer_started_timestamp);
        PreferenceManager.getDefaultSharedPreferences(run.app).edit().putLong(started, System.currentTimeMillis()).commit();
        SleepTimerScheduler.INSTANCE.startSleepTimer(run.app, 15 * 60L, run.app.getString(R.string.pref_key_sleep_timer));
        AlarmManager alarms = run.app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm timer = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(timer);

        // the timer runs out: the receiver sends the stop key, which MediaButtonReceiver hands to the service
        shadowOf(alarms).fireAlarm(timer);
        RunningApp.idle(100);
        Intent key;
        do {
            key = shadowOf((android.app.Application) run.app).getNextStartedService();
        } while (key != null && !Intent.ACTION_MEDIA_BUTTON.equals(key.getAction()));
        assertNotNull("the stop key starts the service", key);
        run.service.onStartCommand(key, 0, 1);

        assertTrue("stopped", RunningApp.waitFor(10, () -> state(client) == PlaybackStateCompat.STATE_STOPPED));
        assertFalse(run.service.playbackCoordinator.getPlayer().localPlayer.player.getPlayWhenReady());
        assertNull(shadowOf(run.app.getSystemService(android.app.NotificationManager.class)).getNotification(34));
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(run.app).getLong(started, -1L));
    }
}
