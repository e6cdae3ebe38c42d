package com.tordato.countryradios.localpushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tordato.countryradios.remoteconfig.RunningApp;
import com.tordato.countryradios.screens.splash.SplashActivity;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * A LOCAL_PUSHES campaign of remote config is scheduled with AlarmManager when MainActivity starts; the
 * boot broadcast registers the stored alarm again; the alarm shows the push through LocalPushNotificationReceiver;
 * a tap opens SplashActivity, which logs the click.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPushesTest {
    private static final String CAMPAIGN = "{\"schema_version\":1,\"play_radio_less_than_1\":[{\"days_after_first_open\":0,"
            + "\"offset_minutes\":60,\"pushes\":[{\"title\":\"Music waits\",\"content\":\"[radio_top_1] is waiting\"}]}]}";

    @Test
    public void campaignIsScheduledRescheduledAtBootShownAndTapped() throws Exception {
        Context app = RunningApp.prepare();
        // The remote config serves the campaign; a new user installed the app just now.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("LOCAL_PUSHES", CAMPAIGN));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        RunningApp.start();
        RunningApp.storeCatalogueRadios(2);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        assertTrue("campaign alarm set", RunningApp.idleUntil(() -> pushAlarm(shadowAlarms) != null, 10_000));
        ShadowAlarmManager.ScheduledAlarm alarm = pushAlarm(shadowAlarms);

        // A reboot drops the alarms; the boot broadcast registers the stored one again.
        alarms.cancel(alarm.operation);
        assertEquals(null, pushAlarm(shadowAlarms));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, LocalPushNotificationReceiver.class));
        assertTrue("rescheduled at boot", RunningApp.idleUntil(() -> pushAlarm(shadowAlarms) != null, 10_000));
        alarm = pushAlarm(shadowAlarms);

        // The alarm goes off: the receiver shows the push.
        shadowAlarms.fireAlarm(alarm);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("push shown", RunningApp.idleUntil(() -> notifications.getActiveNotifications().length > 0
                && pushNotification(notifications) != null, 20_000));
        Notification push = pushNotification(notifications);
        assertEquals("Music waits", push.extras.getString(Notification.EXTRA_TITLE));
        String text = String.valueOf(push.extras.getCharSequence(Notification.EXTRA_TEXT));
        // the placeholder names the catalogue's top radio, which the push opens
        assertEquals("Lion City Hits is waiting", text);

        // The user taps it: SplashActivity opens with the push extras and logs the click.
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("play_radio_less_than_1", tap.getStringExtra("local_push_category"));
        assertEquals("countryradios://radio/1001", String.valueOf(tap.getData()));
        ShadowLog.clear();
        RunningApp.start(tap);
        assertTrue(logged("LOCAL_PUSH", "PUSH_ACTION=CLICKED"));

    }

    /** Remote config and the alarm store are singletons of the test process: leave them as found. */
    @org.junit.After
    public void forgetTheCampaign() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("LOCAL_PUSHES", ""));
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmDatabase.getDatabase(
                        org.robolectric.RuntimeEnvironment.getApplication()).scheduledAlarmDao()
                        .deleteScheduledAlarmsForCategory("play_radio_less_than_1", cont));
    }

    private static ShadowAlarmManager.ScheduledAlarm pushAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && "com.tordato.localpushes.ACTION_SHOW_LOCAL_PUSH".equals(intent.getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private static Notification pushNotification(NotificationManager manager) {
        // the notification id is the category's id + 24832
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications()) {
            if (n.getId() == 24832) {
                return n.getNotification();
            }
        }
        return null;
    }

    static boolean logged(String event, String param) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("FirebaseAnalytics");
        for (ShadowLog.LogItem item : items) {
            if (item.msg.startsWith("event " + event + " ") && item.msg.contains(param)) {
                return true;
            }
        }
        return false;
    }
}
