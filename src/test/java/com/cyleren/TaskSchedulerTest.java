package com.cyleren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import com.cyleren.sdk.api.SdkApi;
import com.cyleren.sdk.data.task.TaskSdkService;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The task pipeline's error path: a job that fails ends its task's run, and what was measured stays stored. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TaskSchedulerTest {

    @Test
    public void aFailingJobEndsTheRunAndKeepsTheUnsentResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkApi.initialise(app, "key-1");
        SdkApi.enable(app);
        runStartedServices(app);
        // The upload server of the downloaded configuration stops answering.
        JSONObject config = new JSONObject(SdkCore.instance.store().getString("sdk_config", "{}"));
        config.getJSONObject("servers").put("upload", "http://127.0.0.1:9/upload");
        SdkCore.instance.store().edit().putString("sdk_config", config.toString()).commit();

        Bundle bundle = new Bundle();
        SdkCommand.SCHEDULE_TASK.putInto(bundle);
        bundle.putString("SCHEDULE_TASK_TYPE", "core_quality");
        SdkApi.send(app, bundle);
        runStartedServices(app);

        SQLiteDatabase db = SdkCore.instance.database().getReadableDatabase();
        try (Cursor task = db.rawQuery("SELECT last_successful_execute_time FROM tasks WHERE name = ?",
                new String[]{"core_quality"})) {
            task.moveToFirst();
            assertEquals(0, task.getLong(0));
        }
        // Latency and download were measured before the upload failed; SEND_RESULTS never ran.
        try (Cursor results = db.rawQuery("SELECT test_type FROM task_results ORDER BY id", null)) {
            assertEquals(2, results.getCount());
            results.moveToFirst();
            assertEquals("LATENCY", results.getString(0));
            results.moveToNext();
            assertEquals("DOWNLOAD_SPEED", results.getString(0));
        }
        // The other task did not run.
        try (Cursor other = db.rawQuery("SELECT last_successful_execute_time FROM tasks WHERE name = ?",
                new String[]{"daily_latency"})) {
            other.moveToFirst();
            assertEquals(0, other.getLong(0));
        }
    }

    private static void runStartedServices(Application app) throws Exception {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            Robolectric.buildService(TaskSdkService.class, started).create().startCommand(0, 1);
        }
        SdkCore.instance.getExecutor().submit(() -> { }).get();
    }
}
