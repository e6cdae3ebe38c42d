package com.cyleren;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import com.cyleren.sdk.data.receiver.PipelineAlarmReceiver;
import com.tordato.radios.sg.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's task pipeline: once the SDK is keyed and consented it downloads the task configuration, keeps its tasks
 * in the database and schedules their execution job (ExecutingJobService); the job runs each task's jobs, storing
 * what they measure, and a SEND_RESULTS job uploads the stored results. Losing consent cancels the job and drops
 * the tasks. A task with a repeat period runs again at its pipeline alarm (PipelineAlarmReceiver).
 */
public final class TaskScheduler {
    private final SdkCore core;

    TaskScheduler(SdkCore core) {
        this.core = core;
    }

    /** Downloads the configuration for the stored key, replaces the stored tasks and schedules their run. */
    public void start() {
        Context context = core.getContext();
        JSONObject config;
        JSONArray tasks;
        try {
            String url = context.getString(R.string.cyleren_config_url) + "?key="
                    + URLEncoder.encode(core.getSecret(), "UTF-8");
            config = new JSONObject(new String(read(open(url, "GET")), StandardCharsets.UTF_8));
            tasks = config.getJSONArray("tasks");
        } catch (IOException | JSONException e) {
            // No configuration: nothing is scheduled; the next start tries again.
            return;
        }
        core.store().edit().putString("sdk_config", config.toString()).commit();
        SQLiteDatabase db = core.database().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("tasks", null, null);
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = tasks.optJSONObject(i);
                if (task == null) continue;
                ContentValues values = new ContentValues();
                values.put("id", task.optLong("id", i + 1));
                values.put("name", task.optString("name"));
                values.put("jobs", task.optString("jobs"));
                values.put("repeat_period", task.optLong("repeatPeriod"));
                values.put("state", "READY");
                db.insert("tasks", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Bundle bundle = new Bundle();
        SdkCommand.SCHEDULE_TASK.putInto(bundle);
        io.reactivex.exceptions.a.scheduleExecutionJob(context, bundle);
    }

    /** Cancels the pending execution job and the tasks' alarms and drops the tasks, so nothing runs any more. */
    public void stop() {
        Context context = core.getContext();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(44884488 + ExecutionType.SDK_COMMAND.getTypeId());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SQLiteDatabase db = core.database().getWritableDatabase();
        try (Cursor cursor = db.query("tasks", new String[]{"name"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) alarms.cancel(alarmIntent(context, cursor.getString(0)));
        }
        db.delete("tasks", null, null);
    }

    /**
     * Runs the jobs of each stored task in order (only the named one when [taskName] is given); a job that fails
     * ends its task's run. A task with a repeat period gets its pipeline alarm for the next run.
     */
    public void runTasks(String taskName) {
        String secret = core.getSecret();
        if (!core.hasConsent() || secret == null || secret.isEmpty()) return;
        JSONObject config;
        JSONObject servers;
        try {
            config = new JSONObject(core.store().getString("sdk_config", "{}"));
            servers = config.getJSONObject("servers");
        } catch (JSONException e) {
            return;
        }
        SQLiteDatabase db = core.database().getWritableDatabase();
        String selection = taskName == null || taskName.isEmpty() ? "state = ?" : "state = ? AND name = ?";
        String[] arguments = taskName == null || taskName.isEmpty() ? new String[]{"READY"} : new String[]{"READY", taskName};
        try (Cursor cursor = db.query("tasks", new String[]{"name", "jobs", "repeat_period"}, selection, arguments,
                null, null, "id")) {
            while (cursor.moveToNext()) {
                String task = cursor.getString(0);
                if (runJobs(task, cursor.getString(1).split(","), config, servers)) {
                    ContentValues values = new ContentValues();
                    values.put("last_successful_execute_time", System.currentTimeMillis());
                    db.update("tasks", values, "name = ?", new String[]{task});
                }
                if (cursor.getLong(2) > 0) scheduleAlarm(task, System.currentTimeMillis() + cursor.getLong(2));
            }
        }
    }

    /** An exact alarm where the app may set one, else an inexact one. */
    private void scheduleAlarm(String task, long triggerAtMillis) {
        Context context = core.getContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent intent = alarmIntent(context, task);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms()) {
            alarms.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent);
        } else {
            alarms.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent);
        }
    }

    /** The task's pipeline alarm; its request code is the task's hash, so a task has one alarm. */
    private static PendingIntent alarmIntent(Context context, String task) {
        Intent intent = new Intent(PipelineAlarmReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(PipelineAlarmReceiver.EXTRA_PIPELINE_TASK, task);
        return PendingIntent.getBroadcast(context, task.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private boolean runJobs(String task, String[] jobs, JSONObject config, JSONObject servers) {
        for (String job : jobs) {
            TestType type;
            try {
                type = TestType.valueOf(job.trim());
            } catch (IllegalArgumentException e) {
                // A job this SDK does not know is skipped.
                continue;
            }
            try {
                switch (TestTypeSwitchMap.$SwitchMap$com$cyleren$TestType[type.ordinal()]) {
                    case 1: {
                        long start = System.nanoTime();
                        int bytes = read(open(servers.getString("download") + "?bytes="
                                + config.optInt("download_bytes", 262144), "GET")).length;
                        saveResult(task, type, kbps(bytes, millisSince(start)), "kbps");
                        break;
                    }
                    case 2: {
                        byte[] body = new byte[config.optInt("download_bytes", 262144)];
                        long start = System.nanoTime();
                        JSONObject answer = new JSONObject(new String(post(servers.getString("upload"), body,
                                "application/octet-stream"), StandardCharsets.UTF_8));
                        saveResult(task, type, kbps(answer.getLong("bytes"), millisSince(start)), "kbps");
                        break;
                    }
                    case 4:
                    case 23: {
                        long start = System.nanoTime();
                        read(open(servers.getString("latency"), type == TestType.LATENCY ? "GET" : "HEAD"));
                        saveResult(task, type, millisSince(start), "ms");
                        break;
                    }
                    case 33:
                        sendResults(servers.getString("results"), config.optString("config_id"));
                        break;
                    default:
                        break;
                }
            } catch (IOException | JSONException e) {
                return false;
            }
        }
        return true;
    }

    private static double millisSince(long startNanos) {
        return (System.nanoTime() - startNanos) / 1e6;
    }

    private static double kbps(long bytes, double millis) {
        return bytes * 8.0 / millis;
    }

    private void saveResult(String task, TestType type, double value, String unit) {
        ContentValues values = new ContentValues();
        values.put("task_name", task);
        values.put("test_type", type.name());
        values.put("value", value);
        values.put("unit", unit);
        values.put("time_in_millis", System.currentTimeMillis());
        core.database().getWritableDatabase().insert("task_results", null, values);
    }

    /** Uploads every stored result; the ones the server took are deleted. */
    private void sendResults(String url, String configId) throws IOException, JSONException {
        SQLiteDatabase db = core.database().getWritableDatabase();
        JSONArray results = new JSONArray();
        long lastId = 0;
        try (Cursor cursor = db.query("task_results", new String[]{"id", "task_name", "test_type", "value", "unit",
                "time_in_millis"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                results.put(new JSONObject().put("task", cursor.getString(1)).put("test", cursor.getString(2))
                        .put("value", cursor.getDouble(3)).put("unit", cursor.getString(4))
                        .put("time", cursor.getLong(5)));
            }
        }
        if (results.length() == 0) return;
        JSONObject body = new JSONObject().put("config_id", configId).put("results", results);
        post(url, body.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        db.delete("task_results", "id <= ?", new String[]{String.valueOf(lastId)});
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod(method);
        return connection;
    }

    private static byte[] post(String url, byte[] body, String type) throws IOException {
        HttpURLConnection connection = open(url, "POST");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(body.length);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        return read(connection);
    }

    /** The body of a 2xx answer; any other answer fails the job. */
    private static byte[] read(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if ("HEAD".equals(connection.getRequestMethod())) return out.toByteArray();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
