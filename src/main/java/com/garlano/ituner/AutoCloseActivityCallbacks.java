/*
 * Schedules the automatic closing of full-screen ad activities. When AdManager recognises a
 * created activity as one, the delay is read from the remote config key AUTO_CLOSE_SECONDS. A
 * delay of five seconds or more launches a main-thread coroutine that runs autoCloseActivity with
 * this object and the activity. Destroying such an activity cancels the stored job.
 */
package com.garlano.ituner;

import android.app.Activity;
import android.os.Bundle;

import com.garlano.ituner.ad.AdManager;
import com.garlano.ituner.application.SimpleActivityLifecycleCallbacks;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public final class AutoCloseActivityCallbacks implements SimpleActivityLifecycleCallbacks {
    public final AtomicBoolean autoCloseEnabled = new AtomicBoolean(false);
    public volatile Job autoCloseJob;
    public final AtomicBoolean jobCancelled = new AtomicBoolean(false);


    public AutoCloseActivityCallbacks(AppContext appContext) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!AdManager.INSTANCE.isFullScreenAdActivity(activity)) return;

        int autoCloseSeconds;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigValue configValue = remoteConfig.getValue("AUTO_CLOSE_SECONDS");
        // Source 1 is the default map and source 2 a fetched remote value; anything else, such as
        // the static source, uses 15 seconds.
        switch (configValue.getSource())
        {
            case 1: // Default map
            case 2: // Remote
            {
                autoCloseSeconds = (int)configValue.asLong();
            } break;
            default: // Static
            {
                autoCloseSeconds = 15;
            } break;
        }

        // Example: a value of 3 disables auto-close, while 5 or the fallback 15 schedules it.
        if (autoCloseSeconds < 5) {
            autoCloseEnabled.set(false);
        } else {
            autoCloseEnabled.set(true);
            jobCancelled.set(false);
            final int seconds = autoCloseSeconds;
            // Only the latest job is stored, so a second ad activity overwrites the first job's
            // reference.
            autoCloseJob = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> AutoCloseWorkerKt.autoCloseActivity(seconds, this, activity, continuation));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When auto-close is disabled, or no job is stored, nothing is cancelled.
        if (AdManager.INSTANCE.isFullScreenAdActivity(activity) && autoCloseEnabled.get()) {
            if (autoCloseJob != null) {
                Job job = autoCloseJob;
                if (job != null) job.cancel(null);
                autoCloseJob = null;
            }
        }
    }


}
