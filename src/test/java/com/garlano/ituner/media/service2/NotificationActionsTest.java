package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import com.tordato.countryradios.screens.common.adapters.PlayItemListener;
import com.tordato.countryradios.screens.main.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The playback notification (id 34); its pause and stop buttons reach MediaService2.onStartCommand through MediaButtonReceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class NotificationActionsTest {
    RunningApp run;

    @After
    public void close() {
        run.close();
    }

    /** Android's part: the button's broadcast reaches MediaButtonReceiver, which starts the service with it. */
    void press(PendingIntent button) {
        run.app.sendBroadcast(shadowOf(button).getSavedIntent());
        RunningApp.idle(100);
        Intent start;
        do {
            start = shadowOf((android.app.Application) run.app).getNextStartedService();
        } while (start != null && !Intent.ACTION_MEDIA_BUTTON.equals(start.getAction()));
        assertNotNull("the receiver starts the service", start);
        assertEquals(MediaService2.class.getName(), start.getComponent().getClassName());
        assertEquals(Intent.ACTION_MEDIA_BUTTON, start.getAction());
        run.service.onStartCommand(start, 0, 1);
    }

    @Test
    public void notificationButtonsReachTheService() throws Exception {
        run = new RunningApp();
        MainActivity activity = (MainActivity) run.start();
        List<Integer> seen = PlayStationTest.states(activity);
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(PlayStationTest.station(1001L));
        assertTrue("playing", RunningApp.waitFor(90, () -> seen.contains(PlaybackStateCompat.STATE_PLAYING)));

        NotificationManager manager = run.app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(34);
        assertNotNull(shown);
        assertEquals("Lion City Hits", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Notification.Action pause = shown.actions[shown.actions.length - 1];
        assertEquals(activity.getString(com.tordato.radios.sg.R.string.content_description_player_pause), pause.title.toString());

        // The pause button and the swipe (stop) are media buttons: MediaButtonReceiver starts MediaService2 with them,
        // whose onStartCommand hands them to the session.
        press(pause.actionIntent);
        press(shown.deleteIntent);
    }
}
