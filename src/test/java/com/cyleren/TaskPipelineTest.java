package com.cyleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import androidx.preference.PreferenceManager;
import com.cyleren.sdk.data.receiver.PipelineAlarmReceiver;
import com.cyleren.sdk.data.task.ExecutingJobService;
import com.tordato.countryradios.TestApp;
import com.tordato.countryradios.remoteconfig.RunningApp;
import com.tordato.external.signal.receivers.AppUpgradedReceiver;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * With consent and INIT_LOW_LAG_LABS_SDK on, the first start (and the app's update,
 * AppUpgradedReceiver) keys the com.cyleren SDK; it downloads its tasks from the measurement stand-in and schedules their execution job; the job
 * measures latency, download and upload against the stand-in, stores the results and uploads them; the repeating
 * task runs again at its pipeline alarm. When the user then declines, the next start cancels the job and the alarm
 * and drops the tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPipelineTest {

    @Test
    public void keyedAndConsentedSdkRunsItsTasksAndStopsWhenConsentGoes() throws Exception {
        TestApp.publishRemoteConfig("{\"INIT_LOW_LAG_LABS_SDK\": true}");
        try {
            Application app = (Application) RunningApp.prepare();
            TestApp.consentToMeasurementSdk(app);
            RunningApp.start();
            TestApp.runSdkCommands(app);
            JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The first start gives the SDK its consent and key: its tasks wait for their execution job.
            assertEquals(1, jobs.getAllPendingJobs().size());

            // An app update restarts it the same way.
            app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setClass(app, AppUpgradedReceiver.class));
            RunningApp.idle(200);
            TestApp.runSdkCommands(app);
            List<JobInfo> pending = jobs.getAllPendingJobs();
            assertEquals(1, pending.size());
            assertEquals(ExecutingJobService.class.getName(), pending.get(0).getService().getClassName());

            java.nio.file.Path store = Paths.get("target/measure-uploads.jsonl");
            int before = Files.exists(store) ? Files.readAllLines(store).size() : 0;
            runPendingJob(jobs);

            assertEquals(0, DatabaseUtils.queryNumEntries(SdkCore.instance.database().getReadableDatabase(), "task_results"));
            try (Cursor tasks = SdkCore.instance.database().getReadableDatabase().rawQuery(
                    "SELECT name FROM tasks WHERE last_successful_execute_time > 0", null)) {
                assertEquals(2, tasks.getCount());
            }
            JSONObject download = null;
            List<String> uploads = Files.readAllLines(store);
            for (String line : uploads.subList(before, uploads.size())) {
                JSONObject upload = new JSONObject(line);
                if (!"/results".equals(upload.getString("path"))) continue;
                JSONArray results = upload.getJSONObject("body").getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    if ("DOWNLOAD_SPEED".equals(results.getJSONObject(i).getString("test"))) download = results.getJSONObject(i);
                }
            }
            assertNotNull("the download result reached the stand-in", download);
            assertTrue(download.getDouble("value") > 0);

            // The repeating task waits for its pipeline alarm, which runs it again.
            ShadowAlarmManager.ScheduledAlarm alarm = pipelineAlarm(app);
            assertEquals("core_quality", shadowOf(alarm.operation).getSavedIntent()
                    .getStringExtra(PipelineAlarmReceiver.EXTRA_PIPELINE_TASK));
            before = Files.readAllLines(store).size();
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
            RunningApp.idle(100);
            runPendingJob(jobs);
            uploads = Files.readAllLines(store);
            assertEquals(1, uploads.size() - before);
            assertTrue(uploads.get(before).contains("\"task\": \"core_quality\""));

            // The user declines: the next start revokes consent, which cancels the job and drops the tasks.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean("pref_other_consent_personalized_ads", false).commit();
            RunningApp.start();
            TestApp.runSdkCommands(app);
            assertTrue(jobs.getAllPendingJobs().isEmpty());
            assertEquals(null, pipelineAlarm(app));
            assertEquals(0, DatabaseUtils.queryNumEntries(SdkCore.instance.database().getReadableDatabase(), "tasks"));
        } finally {
            TestApp.publishRemoteConfig("{\"INIT_LOW_LAG_LABS_SDK\": null}");
        }
    }

    private static ShadowAlarmManager.ScheduledAlarm pipelineAlarm(Application app) {
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null
                    && PipelineAlarmReceiver.ACTION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** The system runs the SDK's pending execution job. */
    private static void runPendingJob(JobScheduler jobs) throws Exception {
        TestApp.runSdkJob(jobs.getAllPendingJobs().get(0));
    }
}
