package com.cyleren.sdk.data.task;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.cyleren.SdkCore;

/**
 * Runs the command bundle a scheduled execution job carries (as transient extras) on the SDK's
 * worker thread, then reports the job finished.
 */
public final class ExecutingJobService extends JobService {
    public static final String yY = "ExecutingJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        SdkCore.instance.init(getApplicationContext());
        SdkCore.instance.getExecutor().execute(() -> {
            SdkCore.instance.handleCommand(params.getTransientExtras());
            jobFinished(params, false);
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
