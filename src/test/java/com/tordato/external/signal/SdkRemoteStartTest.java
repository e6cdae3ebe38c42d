package com.tordato.external.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.preference.PreferenceManager;
import com.cyleren.SdkCore;
import com.tordato.countryradios.TestApp;
import com.tordato.countryradios.remoteconfig.RunningApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15 / issue 10 job 1: with the user's consent and INIT_LOW_LAG_LABS_SDK on in remote config (published on the
 * Remote Config server stand-in), the start hands the measurement SDK its consent; when the user then turns
 * personalised ads off, the next start revokes it.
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
            assertTrue(last.getBooleanExtra("CONSENT_GIVEN", false));
            assertTrue(SdkCore.instance.hasConsent());

            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean("pref_other_consent_personalized_ads", false).commit();
            RunningApp.start();
            last = TestApp.runSdkCommands(app);
            assertNotNull("consent revoked at the next start", last);
            assertFalse(last.getBooleanExtra("CONSENT_GIVEN", true));
            assertFalse(SdkCore.instance.hasConsent());
        } finally {
            TestApp.publishRemoteConfig("{\"INIT_LOW_LAG_LABS_SDK\": null}");
        }
    }
}
