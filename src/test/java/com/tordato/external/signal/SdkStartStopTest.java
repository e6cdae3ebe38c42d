package com.tordato.external.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.preference.PreferenceManager;
import com.cyleren.sdk.data.task.TaskSdkService;
import com.tordato.countryradios.remoteconfig.RunningApp;
import com.tordato.external.signal.receivers.AppUpgradedReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * At the app's start SdkConsentGate stops the measurement SDK when the user declined personalised ads, and
 * SpeedcheckerWrapper keeps the SpeedChecker components off while remote config does not enable that SDK; an app
 * update (AppUpgradedReceiver) changes nothing while remote config has no INIT_LOW_LAG_LABS_SDK value.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartStopTest {

    @Test
    public void startStopsTheSdksByConsentAndRemoteConfig() throws Exception {
        Context app = RunningApp.prepare();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_other_consent_personalized_ads", false).commit();
        RunningApp.start();

        Intent command = nextSdkCommand((Application) app);
        assertTrue("consent revoked at start", command != null);
        assertEquals(false, command.getBooleanExtra("CONSENT_GIVEN", true));
        ComponentName speedchecker = new ComponentName(app, "com.speedchecker.android.sdk.Services.PassiveMeasurementsService");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(speedchecker));

        while (nextSdkCommand((Application) app) != null) { }
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setClass(app, AppUpgradedReceiver.class));
        RunningApp.idle(200);
        assertNull(nextSdkCommand((Application) app));
    }

    private static Intent nextSdkCommand(Application app) {
        java.util.List<Intent> jobs = takeSdkJobs(app);
        if (!jobs.isEmpty()) return jobs.get(0);
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null && TaskSdkService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** The SDK commands the app scheduled as execution jobs (Android 8 and later), each taken off the scheduler. */
    static java.util.List<Intent> takeSdkJobs(Context app) {
        android.app.job.JobScheduler scheduler = app.getSystemService(android.app.job.JobScheduler.class);
        java.util.List<Intent> commands = new java.util.ArrayList<>();
        for (android.app.job.JobInfo job : scheduler.getAllPendingJobs()) {
            if (com.cyleren.sdk.data.task.ExecutingJobService.class.getName().equals(job.getService().getClassName())) {
                commands.add(new Intent().putExtras(job.getTransientExtras()));
                scheduler.cancel(job.getId());
            }
        }
        return commands;
    }
}
