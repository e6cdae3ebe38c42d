package com.tordato.countryradios.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.ILogger;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.events.ClickedSettings;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.analytics.facebook.FacebookAnalytics;
import com.tordato.countryradios.analytics.facebook.FacebookEventReporter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's events reach AdjustEventTracker and the Adjust SDK (which, with the first commit's placeholder
 * token, stays uninitialised and drops them); a play click counts a zapping through FacebookEventReporter, which
 * stays off (and leaves the Facebook SDK alone) while the app's Facebook client token is blank.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustAndFacebookTest {

    @Test
    public void facebookStaysOffWithoutAClientToken() {
        FacebookAnalytics facebook = CountryRadiosApplication.instance.getFacebookAnalytics();
        assertFalse(facebook.isConfigured());
        new FacebookEventReporter(facebook, 0).report();
        for (int i = 0; i < 4; i++) {
            new FacebookEventReporter(facebook, 1).report();
        }
        assertFalse(FacebookAnalytics.getPreferences(facebook).getBoolean("FACEBOOK_REPORTED_ADDED_TO_FAVORITES", false));
        assertEquals(0, FacebookAnalytics.getPreferences(facebook).getInt("FACEBOOK_ZAPPING_COUNTER", 0));
    }

    @Test
    public void playClicksAndAppEventsReachTheTrackers() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        // what every play click runs (the mini player's, the lists'...): its Facebook job runs on a background thread
        com.google.common.util.concurrent.t.g(true, false, false);
        Thread.sleep(2000);
        assertEquals(List.of(), uncaught);
        assertFalse(com.facebook.FacebookSdk.isInitialized());

        List<String> adjustLog = new CopyOnWriteArrayList<>();
        AdjustFactory.setLogger((ILogger) java.lang.reflect.Proxy.newProxyInstance(ILogger.class.getClassLoader(),
                new Class<?>[] {ILogger.class}, (proxy, method, args) -> {
                    if (method.getName().equals("warn")) {
                        adjustLog.add(String.format((String) args[0], (Object[]) args[1]));
                    }
                    return null;
                }));
        AppContext.instance.analyticsManager.logEvent(ClickedSettings.INSTANCE);
        assertEquals(List.of("Adjust not initialized, can't perform trackEvent"), adjustLog);
    }
}
