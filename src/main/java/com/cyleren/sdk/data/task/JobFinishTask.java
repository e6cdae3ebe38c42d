/*
 * Handler that reports a job as finished to the held ExecutingJobService, using the JobParameters
 * carried by a JobParametersTask payload, and passes false as the second argument.
 */
package com.cyleren.sdk.data.task;

import com.airbnb.lottie.model.animatable.h;

public final class JobFinishTask extends h {
    /**
     * Set from outside after construction; while it is null, x skips the finish call silently.
     */
    public ExecutingJobService jobService;

    @Override
    public final void x(h payload) {
        JobParametersTask jobParametersTask = (JobParametersTask) payload;
        ExecutingJobService executingJobService = this.jobService;
        if (executingJobService != null) {
            executingJobService.jobFinished(jobParametersTask.jobParameters, false);
        }
    }

    public JobFinishTask(Object obj, int i) {
        super(obj, i);
    }
}
