package com.cyleren.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cyleren.SdkCommand;
import com.cyleren.SdkCore;
import com.cyleren.sdk.data.task.TaskSdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK runs (its tasks scheduled) only once keyed and consented, and stops when consent is withdrawn. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SdkApiTest {

    private void runStartedService(Application app) throws Exception {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(TaskSdkService.class, intent).create().startCommand(0, 1);
        // The command runs on the SDK's worker thread; wait for it.
        SdkCore.instance.getExecutor().submit(() -> { }).get();
    }

    @Test
    public void consentStartsAndRevocationStopsTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(SdkApi.isEnabled(app));

        SdkApi.initialise(app, "key-1");
        runStartedService(app);
        // A key alone is not enough: consent is still missing.
        assertFalse(SdkApi.isEnabled(app));

        assertTrue(jobs(app).getAllPendingJobs().isEmpty());

        SdkApi.enable(app);
        runStartedService(app);
        assertTrue(SdkApi.isEnabled(app));
        // Keyed and consented: the tasks from the stand-in's configuration wait for their execution job.
        assertEquals(1, jobs(app).getAllPendingJobs().size());

        Bundle revoke = new Bundle();
        SdkCommand.SET_CONSENT.putInto(revoke);
        revoke.putBoolean("CONSENT_GIVEN", false);
        SdkApi.send(app, revoke);
        runStartedService(app);
        assertFalse(SdkApi.isEnabled(app));
        assertTrue(jobs(app).getAllPendingJobs().isEmpty());
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(
                SdkCore.instance.database().getReadableDatabase(), "tasks"));
    }

    private static android.app.job.JobScheduler jobs(Application app) {
        return (android.app.job.JobScheduler) app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
    }

    @Test
    public void bundleWithoutCommandChangesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putBoolean("CONSENT_GIVEN", true);
        SdkApi.send(app, bundle);
        runStartedService(app);
        assertFalse(SdkCore.instance.hasConsent());
    }
}
