package com.garlano.ituner.managers.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.internal.FirebaseAnalyticsTracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tordato.countryradios.analytics.AdjustEventTracker;
import com.tordato.countryradios.analytics.RadioAnalyticsListener;
import com.tordato.countryradios.remoteconfig.RunningApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The running app's AnalyticsManager hands its user properties and the user's events to
 * FirebaseAnalyticsTracker, AdjustEventTracker and RadioAnalyticsListener.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAnalyticsTest {

    @Test
    public void theAppsEventsReachEveryTracker() throws Exception {
        Activity main = RunningApp.start();
        AnalyticsManager analytics = AppContext.instance.analyticsManager;
        assertEquals(3, analytics.getTrackers().size());
        assertTrue(analytics.getTrackers().get(0) instanceof FirebaseAnalyticsTracker);
        assertTrue(analytics.getTrackers().get(1) instanceof AdjustEventTracker);
        assertTrue(analytics.getTrackers().get(2) instanceof RadioAnalyticsListener);
        // the start hands the premium state to the trackers as a user property
        assertEquals("false", FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).userProperties.get("is_premium"));
        // the start's other launches: the stored alarm (the first launch's 08:00, off) goes out as user properties,
        // and the data SDK's step 1 (AppStartupTask) runs before any consent is answered: on a device without
        // telephony (Robolectric's) it switches its partners' services off
        java.util.Map<String, String> properties = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).userProperties;
        assertTrue(com.tordato.countryradios.TestApp.waitFor(() -> properties.containsKey("ALARM_ENABLED")));
        assertEquals("08:00", properties.get("ALARM_TIME"));
        assertEquals("false", properties.get("ALARM_ENABLED"));
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.content.ComponentName plugin = new android.content.ComponentName(app, "com.calbevan.background_service_plugin.BackgroundService");
        assertTrue(com.tordato.countryradios.TestApp.waitFor(() -> app.getPackageManager().getComponentEnabledSetting(plugin)
                == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED));

        // the user taps "listen" on the suggestions notification: the splash tracks it
        ShadowLog.clear();
        RunningApp.start(new android.content.Intent(main, com.tordato.countryradios.screens.splash.SplashActivity.class)
                .putExtra("com.tordato.recentcontent.EXTRA_CLICK_LISTEN", true));
        assertTrue(logged("FirebaseAnalytics", "event NOTIF_SUGGESTED_LISTEN"));
    }

    static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
