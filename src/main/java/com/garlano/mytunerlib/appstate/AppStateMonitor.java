/*
 * Works out whether any running app process has foreground importance and maps that to one of two
 * PlaySource singletons. The state field is seeded with that answer when the monitor is built. The
 * listener set, the observer and both callback actions get a reference to this monitor, so they
 * share its context and state. launchUpdate starts a coroutine on the application scope with this
 * monitor.
 */
package com.garlano.mytunerlib.appstate;

import android.app.ActivityManager;
import android.content.Context;

import coil.m;

import com.garlano.mytunerlib.common.ApplicationScope;
import com.garlano.mytunerlib.common.util.coroutines.builders.CoroutineBuilders;
import com.garlano.mytunerlib.model.ForegroundPlaySource;
import com.garlano.mytunerlib.telephony.PlaySource;
import com.garlano.mytunerlib.telephony.PlayedRadioSource;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlinx.coroutines.flow.c2;
import kotlinx.coroutines.flow.u;
import kotlinx.coroutines.sync.f;

public final class AppStateMonitor {
    public final Context context;
    /**
     * A copy-on-write set lets code iterate over a snapshot while listeners are added or removed,
     * without a ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet listeners;
    public final c2 state;
    public final ProcessStateObserver observer;
    public final f mutex;
    public final LifecycleCallbackAction primaryCallbackAction;
    public final LifecycleCallbackAction secondaryCallbackAction;

    public AppStateMonitor(Context context) {
        this.context = context;
        this.listeners = new CopyOnWriteArraySet();
        // currentState reads this.context, so context must be assigned before this line; moving it
        // later would throw a NullPointerException.
        this.state = u.c(currentState());
        this.observer = new ProcessStateObserver(this);
        this.mutex = kotlinx.coroutines.sync.g.a();
        // The two callback actions differ only by the int they are built with, 0 or 1.
        this.primaryCallbackAction = new LifecycleCallbackAction(this, 0);
        this.secondaryCallbackAction = new LifecycleCallbackAction(this, 1);
    }

    /**
     * Returns ForegroundPlaySource when at least one listed process is at foreground importance;
     * in every other case, including a missing service or a null or empty list, it returns
     * PlayedRadioSource.
     */
    public final PlaySource currentState() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
        Object systemService = this.context.getApplicationContext().getSystemService("activity");
        // getSystemService can return null or an object of another type, so the instanceof check
        // turns both into null and falls through to the default.
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        runningAppProcessInfo = null;
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo processInfo = it.next();
                    // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    if (processInfo.importance == 100) {
                        runningAppProcessInfo = processInfo;
                        break;
                    }
                }
                // With importances [400, 100] the loop stops on the second entry and returns
                // ForegroundPlaySource; with [400, 300] it ends with null and returns
                // PlayedRadioSource.
                return runningAppProcessInfo != null ? ForegroundPlaySource.INSTANCE : PlayedRadioSource.INSTANCE;
            }
        }
        return PlayedRadioSource.INSTANCE;
    }

    /**
     * Returns at once and does not wait for the launched work to finish.
     */
    public final void launchUpdate() {
        CoroutineBuilders.launch(ApplicationScope.get(), null, new m(19, this, null), 3);
    }
}
