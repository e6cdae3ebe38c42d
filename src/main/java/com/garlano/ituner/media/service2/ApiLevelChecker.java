/*
 * Packs three unrelated roles into one class, chosen by which constructor ran and recorded in
 * classId: the no-argument constructor stores the device SDK level in callerType for the
 * isAtLeastSdk checks, the PlaybackController constructor holds a controller for isRetryable and
 * onFocusLost, and the call-options constructor stores an attempt count and flag that toString
 * reports. The fields are shared across roles, so callerType is an SDK level, a state code or an
 * attempt count depending on classId. Likewise optedOutInterruptionFilters holds an Integer or
 * null, a PlaybackController, or call options.
 */
package com.garlano.ituner.media.service2;

import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.NoWhenBranchMatchedException;

/**
 * Behaviour depends on classId: 0 wraps a PlaybackController, 1 checks the device API level,
 * 2 describes a call attempt for its toString.
 */
public final class ApiLevelChecker {
    public final int classId;
    public int callerType;
    public final Object optedOutInterruptionFilters;
    public boolean previousAttempts;

    /**
     * Each isAtLeastSdk check compares callerType, which holds Build.VERSION.SDK_INT only on
     * instances from the no-argument constructor; with a level of 30, isAtLeastSdk29 and
     * isAtLeastSdk30 return true and isAtLeastSdk31 returns false.
     */
    public final boolean isAtLeastSdk23() {
        return this.callerType >= 23;
    }

    public final boolean isAtLeastSdk24() {
        return this.callerType >= 24;
    }

    public final boolean isAtLeastSdk26() {
        return this.callerType >= 26;
    }

    public final boolean isAtLeastSdk28() {
        return this.callerType >= 28;
    }

    public final boolean isAtLeastSdk29() {
        return this.callerType >= 29;
    }

    public final boolean isAtLeastSdk31() {
        return this.callerType >= 31;
    }

    public final boolean isAtLeastSdk34() {
        return this.callerType >= 34;
    }

    public final boolean isAtLeastSdk35() {
        return this.callerType >= 35;
    }

    /**
     * A non-zero callerType is turned into an index by ads_mobile_sdk.i.y and looked up in
     * AttemptSwitchMaps, giving 1 or 2 (retryable) or 3 (not). A zero callerType falls back to the
     * wrapped controller's active flag, and any other mapped value throws
     * NoWhenBranchMatchedException.
     */
    public final boolean isRetryable() {
        int state = this.callerType;
        // 0 means no state is set
        int mapped = state == 0 ? -1 : AttemptSwitchMaps.$EnumSwitchMapping$0[ads_mobile_sdk.i.y(state)];
        switch (mapped) {
            case -1:
                // The cast holds only on instances built from a PlaybackController (classId 0); on
                // the other roles it throws ClassCastException.
                return ((PlaybackController) this.optedOutInterruptionFilters).active;
            case 1:
            case 2:
                return true;
            case 3:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The code is logged before any handling so a crash report shows what arrived; the handling
     * itself is handed over with the controller, this checker and mainImmediateDispatcher.
     */
    public final void onFocusLost(int i) {
        FirebaseCrashlytics.getInstance().log("onFocusLost " + com.apm.insight.e.a.c.p(i) + "    before check");
        PlaybackController controller = (PlaybackController) this.optedOutInterruptionFilters;
        kotlinx.coroutines.f0.F(controller, CoroutineDispatchers.mainImmediateDispatcher, null, new coil.compose.l(i, controller, this, null), 2);
    }

    /**
     * Role 0: callerType stays 0 here, so isRetryable reads the controller's active flag until
     * callerType is assigned.
     */
    public ApiLevelChecker(PlaybackController playbackController) {
        this.classId = 0;
        this.optedOutInterruptionFilters = playbackController;
    }

    public final boolean isAtLeastSdk30() {
        return this.callerType >= 30;
    }

    /**
     * Only role 2 gets a custom string, labelling callerType as previousAttempts and the
     * previousAttempts field as isTransparentRetry; the other roles use Object.toString.
     */
    @Override
    public String toString() {

        switch (classId) {
            case 2: {
                coil.disk.b helper = com.google.common.base.b.y(this);
                helper.e((io.grpc.c) this.optedOutInterruptionFilters, "callOptions");
                helper.c(this.callerType, "previousAttempts");
                helper.f("isTransparentRetry", this.previousAttempts);
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Role 2: callerType receives the attempt count and previousAttempts receives the
     * transparent-retry flag, and toString relabels them accordingly.
     */
    public ApiLevelChecker(io.grpc.c callOptions, int attemptCount, boolean transparentRetry) {
        this.classId = 2;
        com.google.common.base.b.h(callOptions, "callOptions");
        this.optedOutInterruptionFilters = callOptions;
        this.callerType = attemptCount;
        this.previousAttempts = transparentRetry;
    }

    /**
     * Role 1: from API 36 up, optedOutInterruptionFilters also holds an Integer from
     * androidx.core.app.c.a; below that it is null.
     */
    public ApiLevelChecker() {
        this.classId = 1;
        int i = Build.VERSION.SDK_INT;
        this.callerType = i;
        this.optedOutInterruptionFilters = i >= 36 ? Integer.valueOf(androidx.core.app.c.a()) : null;
        this.previousAttempts = true;
    }
}
