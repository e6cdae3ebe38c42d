/*
 * Watches the show lifecycle of one fullscreen ad instance. It records which show events arrived
 * and reports a missing show or a missing close through optional callbacks. A failed show or a
 * dismiss sets a flag that turns later missing-show and missing-close notifications into no-ops.
 * cancelValidation tears down the attached validator's timeout jobs, its monitoring and its scope,
 * and clears the callbacks and the activity reference. Both notifications and cleanup end with it.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.CallbackDispatcher;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FullscreenEventDetector {

    /**
     * Every log call in this class uses this category.
     */
    @NotNull
    public static final String TAG = Category.constructor_impl("FULLSCREEN-EVENT-DETECTOR");

    /**
     * Optional. When it is null, cancelValidation only clears the callbacks and the activity.
     */
    @Nullable
    public FullscreenDetector validator;

    @Nullable
    public Function0 onMissingClose;

    @Nullable
    public Function0 onMissingShow;
    /**
     * Set by SHOW, CLICK, IMPRESSION or EARN_REWARD. Its value is reported at the end of the
     * missing-show and missing-close messages.
     */
    public boolean showEventReceived;
    /**
     * Neither showFailed nor dismissed is ever reset here. Once either is true, notifyMissingShow
     * and notifyMissingClose return without logging or invoking a callback.
     */
    public boolean showFailed;
    public boolean dismissed;

    @Nullable
    public Activity currentActivity;

    @NotNull
    public final String adInstanceId;

    public FullscreenEventDetector(String adInstanceId, long validationTimeoutMs, long dismissTimeoutMs, CoroutineContextProvider dispatcherProvider) {
        this.adInstanceId = adInstanceId;
    }

    public static final String showFailedMessage(FullscreenEventDetector detector) {
        return detector.adInstanceId.concat(" Show failed, cancelling validation");
    }

    public static final String dismissMessage(FullscreenEventDetector detector) {
        return detector.adInstanceId.concat(" Dismiss event received, cancelling validation");
    }

    /**
     * Dispatches on the ordinal. FAIL_SHOW (1) and DISMISS (4) log at info, set their flag and
     * cancel validation. SHOW, CLICK, IMPRESSION and EARN_REWARD (0, 2, 3, 5) log at debug and
     * mark that a show event arrived. Any other ordinal throws NoWhenBranchMatchedException.
     */
    public final void onShowEvent(@NotNull ShowEvent event) {
        int ordinal = event.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                DetectorLogMessage message = new DetectorLogMessage(this, 2);
                XMediatorLogger.INSTANCE.info_brL6HTI(TAG, message);
                showFailed = true;
                cancelValidation();
                return;
            }
            // Ordinals 2 and 3 skip the inner checks and reach the shared show-event branch below,
            // the same branch that 0 and 5 reach.
            if (ordinal != 2 && ordinal != 3) {
                if (ordinal == 4) {
                    DetectorLogMessage message = new DetectorLogMessage(this, 1);
                    XMediatorLogger.INSTANCE.info_brL6HTI(TAG, message);
                    dismissed = true;
                    cancelValidation();
                    return;
                }
                if (ordinal != 5) {
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
        CallbackDispatcher message = new CallbackDispatcher(20, this, event);
        XMediatorLogger.INSTANCE.debug_brL6HTI(TAG, message);
        showEventReceived = true;
    }

    /**
     * Each job is cancelled only if present and then nulled, so a second call does not cancel the
     * same job again.
     */
    public final void cancelValidation() {
        FullscreenDetector detector = this.validator;
        if (detector != null) {
            kotlinx.coroutines.Job showTimeoutJob = detector.showTimeoutJob;
            if (showTimeoutJob != null) {
                showTimeoutJob.cancel(null);
            }
            detector.showTimeoutJob = null;
            kotlinx.coroutines.Job closeTimeoutJob = detector.closeTimeoutJob;
            if (closeTimeoutJob != null) {
                closeTimeoutJob.cancel(null);
            }
            detector.closeTimeoutJob = null;
            // running is cleared before monitoring stops. Cancelling the scope then also cancels
            // any other coroutines launched in it.
            detector.running = false;
            detector.stopMonitoring();
            kotlinx.coroutines.CoroutineScopeKt.cancel(detector.scope, null);
        }
        // With the callbacks cleared, a later notification in this state finds nothing to invoke.
        this.onMissingClose = null;
        this.onMissingShow = null;
        this.currentActivity = null;
    }

    public static final String missingShowMessage(FullscreenEventDetector detector, String activityName) {
        StringBuilder builder = new StringBuilder();
        ads_mobile_sdk.i.u(builder, detector.adInstanceId, " Missing show detected for ", activityName, " with show events received: ");
        // The flag is appended last, so the message always ends in "true" or "false".
        return builder.append(detector.showEventReceived).toString();
    }

    /**
     * Does nothing after a failed show or a dismiss. Otherwise it logs a warning naming the
     * current activity's simple class name, or "Unknown" when no activity is set. It then runs
     * onMissingClose if one is present and cancels validation.
     */
    public final void notifyMissingClose() {
        if (!showFailed && !dismissed) {
            Activity activity = this.currentActivity;
            String activityName = activity != null ? activity.getClass().getSimpleName() : "Unknown";
            ActivityLogMessage message = new ActivityLogMessage(this, activityName, 0);
            XMediatorLogger.INSTANCE.warning_brL6HTI(TAG, message);
            Function0 callback = this.onMissingClose;
            if (callback != null) {
                callback.invoke();
            }
            cancelValidation();
        }
    }

    /**
     * Follows the same flow as notifyMissingClose, but uses the missing-show message variant and
     * the onMissingShow callback.
     */
    public final void notifyMissingShow() {
        if (!showFailed && !dismissed) {
            Activity activity = this.currentActivity;
            String activityName = activity != null ? activity.getClass().getSimpleName() : "Unknown";
            ActivityLogMessage message = new ActivityLogMessage(this, activityName, 1);
            XMediatorLogger.INSTANCE.warning_brL6HTI(TAG, message);
            Function0 callback = this.onMissingShow;
            if (callback != null) {
                callback.invoke();
            }
            cancelValidation();
        }
    }

    public static final String showEventMessage(FullscreenEventDetector detector, ShowEvent event) {
        return detector.adInstanceId + " Show event received (" + event + ")";
    }

    /**
     * Logs at debug and tears down validation. The event flags are left unchanged.
     */
    public final void cleanup() {
        DetectorLogMessage message = new DetectorLogMessage(this, 0);
        XMediatorLogger.INSTANCE.debug_brL6HTI(TAG, message);
        cancelValidation();
    }

    public static final String cleanupMessage(FullscreenEventDetector detector) {
        return detector.adInstanceId.concat(" Cleaning up");
    }

    public static final String missingCloseMessage(FullscreenEventDetector detector, String activityName) {
        StringBuilder builder = new StringBuilder();
        ads_mobile_sdk.i.u(builder, detector.adInstanceId, " Missing close detected for ", activityName, " with show events received: ");
        return builder.append(detector.showEventReceived).toString();
    }

    /**
     * Declaration order matters: onShowEvent dispatches on the ordinal, so reordering or inserting
     * constants changes which branch an event takes.
     */
    public enum ShowEvent {
        SHOW,
        FAIL_SHOW,
        CLICK,
        IMPRESSION,
        DISMISS,
        EARN_REWARD
    }
}
