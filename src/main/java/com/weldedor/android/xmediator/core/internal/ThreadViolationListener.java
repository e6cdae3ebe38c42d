/*
 * Forwards every StrictMode thread-policy violation it receives to VmViolationReporter.report, and
 * does nothing else with it.
 */
package com.weldedor.android.xmediator.core.internal;

import android.os.StrictMode;
import android.os.strictmode.Violation;

public final class ThreadViolationListener implements StrictMode.OnThreadViolationListener {
    @Override // android.os.StrictMode.OnThreadViolationListener
    public final void onThreadViolation(Violation violation) {
        VmViolationReporter.report(violation);
    }
}
