package com.garlano.ituner.usagetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.preference.PreferenceManager;
import android.support.v4.media.session.PlaybackStateCompat;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.media.service2.RunningApp;
import com.garlano.ituner.media.service2.SessionLink;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.tordato.radios.sg.R;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** Sessions counted by the app's foreground detection (a new one after two hours away); zappings (plays of another station) per month. */
@RunWith(RobolectricTestRunner.class)
public class UsageTrackingTest {
    final AppContext app = AppContext.instance;
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    long leftAt() {
        return prefs.getLong(app.getString(R.string.pref_key_other_last_left_app_at), 0L);
    }

    @Test
    public void aReturnAfterTwoHoursAwayStartsANewSession() throws Exception {
        UsageTracker tracker = app.usageTracker;
        prefs.edit().putLong(app.getString(R.string.pref_key_other_session_played_time), 300L).commit();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue("first session", waitFor(() -> tracker.getSessionsCount() == 1));
        assertEquals(0L, prefs.getLong(app.getString(R.string.pref_key_other_session_played_time), -1L));

        // to the background and back within two hours: the same session
        first.pause().stop();
        assertTrue("left", waitFor(() -> leftAt() != 0L));
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(300);
        assertEquals(1, tracker.getSessionsCount());

        // back after more than two hours away: a new session
        prefs.edit().remove(app.getString(R.string.pref_key_other_last_left_app_at)).commit();
        second.pause().stop();
        assertTrue("left again", waitFor(() -> leftAt() != 0L));
        prefs.edit().putLong(app.getString(R.string.pref_key_other_last_left_app_at), leftAt() - 7201L).commit();
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue("second session", waitFor(() -> tracker.getSessionsCount() == 2));
    }

    @Test
    @Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
    public void zappingsAreCountedPerMonth() throws Exception {
        UsageTracker tracker = app.usageTracker;
        Calendar now = Calendar.getInstance();
        // the tracker reads the clock again: the month of two minutes on, waited for if a new month starts before
        now.add(Calendar.MINUTE, 2);
        if (now.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) Thread.sleep(120_000);
        int month = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
        String monthKey = app.getString(R.string.pref_key_other_smartphone_zapping_counter_month_id);
        String countKey = app.getString(R.string.pref_key_other_smartphone_zapping_counter_per_month);

        // a count of an earlier month starts again from zero in this one
        prefs.edit().putInt(monthKey, month - 1).putLong(countKey, 7L).commit();
        RunningApp run = new RunningApp();
        try {
            // a station played, then another one: two zappings this month, each counted once
            MediaConnection client = run.playStation();
            client.mediaController.getTransportControls().playFromMediaId("Radio:1003", null);
            assertTrue("zapped", RunningApp.waitFor(90, () -> client.mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING
                    && "http://127.0.0.1:18081/stream/1003".equals(run.source())));
            assertEquals(new UsageCounter(month, 2L), tracker.getZappingCounter());
            assertEquals(month, prefs.getInt(monthKey, 0));
        } finally {
            run.close();
        }
    }
}
