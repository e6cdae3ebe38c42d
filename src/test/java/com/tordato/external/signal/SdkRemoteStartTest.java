package com.tordato.external.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.preference.PreferenceManager;
import com.cyleren.SdkCore;
import com.cyleren.sdk.api.SdkApi;
import com.tordato.countryradios.TestApp;
import com.tordato.countryradios.remoteconfig.RunningApp;
import com.tordato.external.signal.receivers.AppUpgradedReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the user's consent and INIT_LOW_LAG_LABS_SDK on in remote config (published on the
 * Remote Config server stand-in), the first start hands the measurement SDK its consent and key; when the user then
 * turns personalised ads off, the next start revokes it, an app update leaves it off, and so does a start whose
 * consent form lacks a required purpose.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkRemoteStartTest {

    @Test
    public void remoteFlagAndConsentStartTheSdkAndTheStopPathStillWorks() throws Exception {
        TestApp.publishRemoteConfig("{\"INIT_LOW_LAG_LABS_SDK\": true}");
        try {
            Application app = (Application) RunningApp.prepare();
            TestApp.consentToMeasurementSdk(app);
            RunningApp.start();
            assertEquals(Boolean.TRUE, SdkConsentGate.INSTANCE.readRemoteInitFlag());
            Intent last = TestApp.runSdkCommands(app);
            assertNotNull("a command for the SDK at start", last);
            // The first start gives the SDK both the user's consent and its key: it runs.
            assertTrue(SdkApi.isEnabled(app));

            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean("pref_other_consent_personalized_ads", false).commit();
            RunningApp.start();
            last = TestApp.runSdkCommands(app);
            assertNotNull("consent revoked at the next start", last);
            assertFalse(last.getBooleanExtra("CONSENT_GIVEN", true));
            assertFalse(SdkCore.instance.hasConsent());
            // An app update does not turn it back on while personalised ads are off.
            app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setClass(app, AppUpgradedReceiver.class));
            RunningApp.idle(200);
            TestApp.runSdkCommands(app);
            assertFalse(SdkCore.instance.hasConsent());

            // Personalised ads on again, but the consent form no longer grants purpose 10: the start keeps it off.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean("pref_other_consent_personalized_ads", true)
                    .putString("IABTCF_PurposeConsents", TestApp.consents(11, 1, 8)).commit();
            RunningApp.start();
            TestApp.runSdkCommands(app);
            assertFalse(SdkCore.instance.hasConsent());
        } finally {
            TestApp.publishRemoteConfig("{\"INIT_LOW_LAG_LABS_SDK\": null}");
        }
    }
}
