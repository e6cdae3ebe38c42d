package sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.preference.PreferenceManager;
import com.calbevan.background_service_plugin.BackgroundService;
import com.tordato.countryradios.TestApp;
import com.tordato.countryradios.remoteconfig.RunningApp;
import com.wavebrook.Wavebrook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 10 job 1, the data SDK's partners: with the user's consent and INIT_MONEDATA_SDK on in remote config (on the
 * Remote Config server stand-in), the app's start starts the crowd SDK and the background-service plugin; consent
 * withdrawn stops them.
 */
@RunWith(RobolectricTestRunner.class)
public class CrowdStartTest {

    @Test
    public void consentAndRemoteFlagStartThePartnersAndWithdrawnConsentStopsThem() throws Exception {
        TestApp.publishRemoteConfig("{\"INIT_MONEDATA_SDK\": {\"sdkEnabled\": true, \"minSessionCountToStart\": 0}}");
        try {
            Application app = (Application) RunningApp.prepare();
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
            // the user has seen the data-collection dialog (no consent form is asked here)
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_tops_menu_dialog_displayed", true).commit();
            RunningApp.start();

            // the user's consent answer reaches the data SDK (the consent manager's observers)
            com.tordato.countryradios.CountryRadiosApplication radios = (com.tordato.countryradios.CountryRadiosApplication) app;
            radios.getConsentManager().persistConsent(true);
            // the next start's consent-ready step, now with the fetched remote config
            new com.garlano.coreprovider.consent.ConsentCallback(app, 1).onReady();

            assertTrue("crowd SDK started", waitFor(20, () -> !CrowdSDK.INSTANCE.getInstanceId().getValue().isEmpty()));
            assertTrue(SdkRuntime.INSTANCE.getInitialized().get());
            assertTrue("plugin service started", startedPlugin(app));

            radios.getConsentManager().persistConsent(false);
            assertTrue("crowd SDK stopped", waitFor(5, () -> !SdkRuntime.INSTANCE.getInitialized().get()));
            assertEquals("", CrowdSDK.INSTANCE.getInstanceId().getValue());
        } finally {
            TestApp.publishRemoteConfig("{\"INIT_MONEDATA_SDK\": null}");
        }
    }

    private static boolean startedPlugin(Application app) {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null && BackgroundService.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitFor(int seconds, java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            RunningApp.idle(100);
        }
        return condition.getAsBoolean();
    }
}
