/*
 * Holds an Activity and a selector and, when invoked as a no-argument Kotlin function, hands the
 * Activity to one of nine static methods spread over three classes. The first three targets live
 * in DefaultHealthCheckBadgeNotifier and UtilsKt, the other six in
 * TopActivitiesLifecycleCallbacks, so one callback type serves both groups.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.badge;

import android.app.Activity;

import com.weldedor.android.xmediator.core.debuggingsuite.utils.UtilsKt;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

public final class HealthCheckBadgeCallback implements Function0 {

    // Which call invoke() makes.
    public final int selector;

    /**
     * Passed unchanged as the single argument and never replaced after construction.
     */
    public final Activity activity;

    public HealthCheckBadgeCallback(Activity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Object result;
        // Selectors 0 to 2 reach the first group and 3 to 7 each name one lifecycle method; 8 and
        // every unlisted value, negatives included, reach activityDestroyedMessage, so a wrong
        // number silently runs that case.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckBadgeNotifier.launchDebuggingSuite(this.activity);
                break;
            case 1:
                result = DefaultHealthCheckBadgeNotifier.launchHealthCheckSuite(this.activity);
                break;
            case 2:
                result = UtilsKt.showDebugMenu(this.activity);
                break;
            case 3:
                result = TopActivitiesLifecycleCallbacks.activityCreatedMessage(this.activity);
                break;
            case 4:
                result = TopActivitiesLifecycleCallbacks.activityStartedMessage(this.activity);
                break;
            case 5:
                result = TopActivitiesLifecycleCallbacks.activityResumedMessage(this.activity);
                break;
            case 6:
                result = TopActivitiesLifecycleCallbacks.activityPausedMessage(this.activity);
                break;
            case 7:
                result = TopActivitiesLifecycleCallbacks.activityStoppedMessage(this.activity);
                break;
            default:
                result = TopActivitiesLifecycleCallbacks.activityDestroyedMessage(this.activity);
                break;
        }
        return result;
    }
}
