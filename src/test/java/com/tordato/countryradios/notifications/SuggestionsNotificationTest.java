package com.tordato.countryradios.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.garlano.mytuner.dataprovider.db.objects.RadioQueries;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tordato.countryradios.notifications.recentcontent.RecentContentActionReceiver;
import com.tordato.countryradios.remoteconfig.RunningApp;
import com.tordato.radios.sg.R;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * A user with recents (two stations heard) starts the app; MainActivity sets the suggestions alarm on AppNotificationsAlarmReceiver,
 * whose broadcast posts the suggestions notification (collapsed and expanded layouts); a play button opens the app on
 * the station and logs the click; RecentContentActionReceiver's play action plays through the media service.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsNotificationTest {

    @Test
    public void alarmShowsSuggestionsAndPlayActionsPlay() throws Exception {
        Context app = RunningApp.prepare();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("NOTIF_WIDGET_ITEMS",
                "{\"schedule_delay\":30,\"pos_1\":\"recent\",\"pos_2\":\"recent\",\"pos_3\":\"recent\",\"pos_4\":\"recent\"}"));
        RunningApp.start();
        RunningApp.storeCatalogueRadios(4);
        List<NonSeekableItem> radios = RadioQueries.topRadios(AppContext.instance.daoSession(), 4);
        UserDataHelper.INSTANCE.addRecent(app, AppContext.instance.daoSession(), radios.get(0));
        UserDataHelper.INSTANCE.addRecent(app, AppContext.instance.daoSession(), radios.get(1));

        // the next start sets the suggestions alarm
        RunningApp.start();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        assertTrue("suggestions alarm", RunningApp.idleUntil(() -> suggestionsAlarm(shadowAlarms) != null, 10_000));

        shadowAlarms.fireAlarm(suggestionsAlarm(shadowAlarms));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("notification shown", RunningApp.idleUntil(() -> notification(manager) != null, 20_000));
        Notification shown = notification(manager);
        assertEquals(R.layout.notification_playable_suggestions_collapsed, shown.contentView.getLayoutId());
        assertEquals(R.layout.notification_playable_suggestions_expanded, shown.bigContentView.getLayoutId());
        View expanded = shown.bigContentView.apply(app, new FrameLayout(app));
        assertEquals(radios.get(0).getName(), ((TextView) expanded.findViewById(R.id.tv_play_1)).getText().toString());

        // the play button of the first suggestion opens the app on that station and logs the click
        ShadowLog.clear();
        expanded.findViewById(R.id.action_play_1).performClick();
        Intent play = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertNotNull(play);
        assertEquals("countryradios://radio/" + radios.get(0).getId(), String.valueOf(play.getData()));
        RunningApp.start(play);
        assertTrue(logged("NOTIF_SUGGESTED_PLAY_1"));
        assertNull(notification(manager));

        // the background play action: RecentContentActionReceiver plays the station through the media service
        ShadowLog.clear();
        app.sendBroadcast(new Intent(RecentContentActionReceiver.ACTION_PLAY_ID)
                .setClass(app, RecentContentActionReceiver.class)
                .putExtra(RecentContentActionReceiver.EXTRA_MEDIA_ID, "Radio:" + radios.get(1).getId())
                .putExtra(RecentContentActionReceiver.EXTRA_ITEM_POSITION, 2));
        assertTrue("play action", RunningApp.idleUntil(() -> logged("NOTIF_SUGGESTED_PLAY_2"), 10_000));
    }

    /** Remote config is a singleton of the test process: leave it as found. */
    @org.junit.After
    public void forgetTheDelay() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("NOTIF_WIDGET_ITEMS", ""));
    }

    private static ShadowAlarmManager.ScheduledAlarm suggestionsAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && "com.tordato.recentcontent.ACTION_SHOW_SUGGESTIONS".equals(intent.getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private static Notification notification(NotificationManager manager) {
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications()) {
            if (n.getId() == 1110) {
                return n.getNotification();
            }
        }
        return null;
    }

    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event " + event + " ")) {
                return true;
            }
        }
        return false;
    }
}
