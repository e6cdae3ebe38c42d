package com.tordato.external.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.preference.PreferenceManager;
import com.cyleren.SdkCore;
import com.cyleren.sdk.data.task.TaskSdkService;
import com.tordato.countryradios.TestApp;
import com.tordato.countryradios.remoteconfig.RunningApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
            // The consent form's answer: vendor 1263 with TCF purposes 1, 8 and 10
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("IABTCF_VendorConsents", TestApp.consents(1400, 1263))
                    .putString("IABTCF_PurposeConsents", TestApp.consents(11, 1, 8, 10)).commit();
            RunningApp.start();
            assertEquals(Boolean.TRUE, SdkConsentGate.INSTANCE.readRemoteInitFlag());
            Intent last = runSdkCommands(app);
            assertNotNull("a command for the SDK at start", last);
            assertTrue(last.getBooleanExtra("CONSENT_GIVEN", false));
            assertTrue(SdkCore.instance.hasConsent());

            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean("pref_other_consent_personalized_ads", false).commit();
            RunningApp.start();
            last = runSdkCommands(app);
            assertNotNull("consent revoked at the next start", last);
            assertFalse(last.getBooleanExtra("CONSENT_GIVEN", true));
            assertFalse(SdkCore.instance.hasConsent());
        } finally {
            TestApp.publishRemoteConfig("{\"INIT_LOW_LAG_LABS_SDK\": null}");
        }
    }

    /** Runs the SDK commands the app started TaskSdkService with, as Android would; returns the last. */
    private static Intent runSdkCommands(Application app) throws Exception {
        Intent last = null;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null && TaskSdkService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(TaskSdkService.class, started).create().startCommand(0, 1);
                last = started;
            }
        }
        for (Intent job : SdkStartStopTest.takeSdkJobs(app)) {
            SdkCore.instance.getExecutor().execute(() -> SdkCore.instance.handleCommand(job.getExtras()));
            last = job;
        }
        SdkCore.instance.getExecutor().submit(() -> { }).get();
        return last;
    }
}
