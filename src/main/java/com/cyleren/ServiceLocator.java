package com.cyleren;

import android.app.job.JobScheduler;
import android.content.Context;

import java.util.logging.Logger;

/** Hands out the system services and the logger the SDK's scheduling code uses. */
public final class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    private final Logger logger = Logger.getLogger("com.cyleren");

    private ServiceLocator() {
    }

    /** Needs SdkCore.instance to have been given a context. */
    public JobScheduler getJobScheduler() {
        return (JobScheduler) SdkCore.instance.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public Logger getLogger() {
        return logger;
    }
}
