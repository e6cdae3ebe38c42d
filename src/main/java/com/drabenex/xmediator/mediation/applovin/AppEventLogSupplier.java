/*
 * Builds one of three app event log messages as a Kotlin zero-argument function. The kind set at
 * construction picks the text, and the string is built only when invoke runs, so it reads the
 * event at that moment.
 */
package com.drabenex.xmediator.mediation.applovin;

import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.weldedor.android.xmediator.core.internal.AppEventReporter;
import com.weldedor.android.xmediator.core.internal.AppEventTracker;

import kotlin.jvm.functions.Function0;

// Supplies an app event log message; kind selects which one.
public final class AppEventLogSupplier implements Function0 {
    public final int kind;
    public final AppEvent event;

    public AppEventLogSupplier(AppEvent event, int kind) {
        this.kind = kind;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls getName on the event, so a null event throws NullPointerException there.
        // Any kind other than 0 or 1 reaches the default branch.
        switch (kind) {
            case 0:
                return "Skipping app event tracking because no context is available for event: " + this.event.getName();
            case 1:
                return AppEventReporter.logMessage(event);
            default:
                return AppEventTracker.logMessage(event);
        }
    }
}
