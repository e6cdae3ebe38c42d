/*
 * Adapts Android activity lifecycle callbacks to one of two uses, picked by the constructor
 * called. In counting mode, started and stopped activities move a shared counter on a
 * ForegroundDetector. The steps from 0 to 1 and from 1 to 0 are reported to a second detector as
 * foreground and background. In watching mode, a Runnable runs whenever one given activity resumes
 * or is destroyed. Every other callback does nothing in either mode.
 */
package com.garlano.ituner.application.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;


public final class ForegroundLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    // 0: counts started activities for a ForegroundDetector; 1: notifies a listener about one activity
    public final int variant;
    public final Object target;
    public final Object listener;

    /**
     * Counting mode: the first detector supplies the counter and exclusion list, and the second
     * receives onForeground and onBackground; both may be the same object.
     */
    public ForegroundLifecycleCallbacks(ForegroundDetector foregroundDetector, ForegroundDetector foregroundDetector2) {
        this.variant = 0;
        this.target = foregroundDetector;
        this.listener = foregroundDetector2;
    }

    /**
     * Watching mode: the Runnable fires for this exact activity instance only, compared by
     * reference.
     */
    public ForegroundLifecycleCallbacks(Runnable listener, Activity activity) {
        this.variant = 1;
        this.target = activity;
        this.listener = listener;
    }

    private final void onDetectorCreated(Activity activity, Bundle bundle) {
    }

    private final void onWatcherCreated(Activity activity, Bundle bundle) {
    }

    private final void onDetectorPaused(Activity activity) {
    }

    private final void onWatcherPaused(Activity activity) {
    }

    private final void onDetectorResumed(Activity activity) {
    }

    private final void onDetectorDestroyed(Activity activity) {
    }

    private final void onDetectorSaveInstanceState(Activity activity, Bundle bundle) {
    }

    private final void onWatcherSaveInstanceState(Activity activity, Bundle bundle) {
    }

    private final void onWatcherStarted(Activity activity) {
    }

    private final void onWatcherStopped(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.variant) {
            case 0:
                ForegroundDetector foregroundDetector = (ForegroundDetector) this.target;
                // Excluded classes are skipped here and on stop alike, so their starts and stops
                // never unbalance the count.
                if (foregroundDetector.excludedActivities.contains(activity.getClass())) {
                    return;
                }
                // Only the 0 to 1 step reports foreground: A starts (count 1, reported), then B
                // starts (count 2, silent); the activity passed is the one that started first.
                if (foregroundDetector.activeCount.incrementAndGet() == 1) {
                    ((ForegroundDetector) this.listener).onForeground(activity);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.variant) {
            case 0:
                break;
            default:
                // Runs on every resume of the watched activity, not just the first, and runs again
                // when it is destroyed.
                if (activity == ((Activity) this.target)) {
                    ((Runnable) this.listener).run();
                }
                break;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.variant) {
            case 0:
                ForegroundDetector foregroundDetector = (ForegroundDetector) this.target;
                if (foregroundDetector.excludedActivities.contains(activity.getClass())) {
                    return;
                }
                // Continuing the example, A stops (count 1, silent), then B stops (count 0,
                // background reported). Android normally starts the next activity before stopping
                // the old one, so moving between activities keeps the count above zero.
                if (foregroundDetector.activeCount.decrementAndGet() == 0) {
                    ((ForegroundDetector) this.listener).onBackground();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.variant) {
            case 0:
                break;
            default:
                if (activity == ((Activity) this.target)) {
                    ((Runnable) this.listener).run();
                }
                break;
        }
    }
}
