package sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The data SDK's partners: with the user's consent and INIT_MONEDATA_SDK on in remote config (on the
 * Remote Config server stand-in), the app's start starts the crowd SDK and the background-service plugin, whose
 * service uploads its cell samples to the measurement stand-in; consent withdrawn stops them.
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
            Intent plugin = startedPlugin(app);
            assertNotNull("plugin service started", plugin);
            // Android runs the started service: its cell samples reach the measurement stand-in in batches.
            long since = System.currentTimeMillis();
            ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class, plugin).create().startCommand(0, 1);
            try {
                assertTrue("samples uploaded", waitFor(30, () -> samplesUploadedSince(since)));
            } finally {
                service.destroy();
            }

            radios.getConsentManager().persistConsent(false);
            assertTrue("crowd SDK stopped", waitFor(5, () -> !SdkRuntime.INSTANCE.getInitialized().get()));
            assertEquals("", CrowdSDK.INSTANCE.getInstanceId().getValue());
        } finally {
            TestApp.publishRemoteConfig("{\"INIT_MONEDATA_SDK\": null}");
        }
    }

    private static Intent startedPlugin(Application app) {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null && BackgroundService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** Whether the measurement stand-in stored a batch of samples since the given time. */
    private static boolean samplesUploadedSince(long since) {
        try {
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("target/measure-uploads.jsonl"))) {
                org.json.JSONObject upload = new org.json.JSONObject(line);
                if ("/samples".equals(upload.getString("path")) && upload.getLong("time") >= since
                        && upload.getJSONArray("body").getJSONObject(0).getJSONObject("values").has("cells")) {
                    return true;
                }
            }
        } catch (java.io.IOException | org.json.JSONException e) {
            // nothing stored yet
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
