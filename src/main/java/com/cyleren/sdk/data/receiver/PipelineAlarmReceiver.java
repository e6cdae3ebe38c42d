package com.cyleren.sdk.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyleren.SdkCommand;

/**
 * Receives a task's pipeline alarm (ALARM_PIPELINE) and schedules a SCHEDULE_TASK command for that task as an
 * execution job (a receiver in the background may not start a service).
 */
public final class PipelineAlarmReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.cyleren.sdk.data.receiver.ALARM_PIPELINE";
    public static final String EXTRA_PIPELINE_TASK = "com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) return;
        Bundle bundle = new Bundle();
        SdkCommand.SCHEDULE_TASK.putInto(bundle);
        bundle.putString("SCHEDULE_TASK_TYPE", intent.getStringExtra(EXTRA_PIPELINE_TASK));
        io.reactivex.exceptions.a.scheduleExecutionJob(context, bundle);
    }
}
