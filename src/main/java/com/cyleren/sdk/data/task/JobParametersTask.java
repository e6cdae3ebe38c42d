/*
 * Wraps Android JobParameters as a task, handing their transient extras and the constant 12 to the
 * base constructor.
 */
package com.cyleren.sdk.data.task;

import android.app.job.JobParameters;

import com.airbnb.lottie.model.animatable.h;

public final class JobParametersTask extends h {
    public final JobParameters jobParameters;

    public JobParametersTask(JobParameters jobParameters) {
        super(jobParameters.getTransientExtras(), 12);
        this.jobParameters = jobParameters;
    }
}
