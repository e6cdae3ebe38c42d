/*
 * Runs each scheduled job as a coroutine launched in a shared scope and cancels that coroutine
 * when the system stops the job.
 */
package com.garlano.mytunerlib.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import coil.m;

import com.garlano.mytunerlib.app.SingletonProvider;
import com.garlano.mytunerlib.app.concurrent.coroutines.builders.AutoPlayResult;

import kotlinx.coroutines.d2;
import kotlinx.coroutines.u1;

public final class RadioService extends JobService {
    public volatile d2 job;

    @Override
    public boolean onStartJob(JobParameters parameters) {
        job = AutoPlayResult.launch(SingletonProvider.getScope(), null, new m(this, parameters, null, 16), 3);
        // True tells the system the work continues after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        u1 currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
        // False asks the system not to reschedule the stopped job.
        return false;
    }
}
