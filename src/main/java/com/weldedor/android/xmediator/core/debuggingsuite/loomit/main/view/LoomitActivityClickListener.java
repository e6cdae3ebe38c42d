/*
 * Routes clicks on the debugging suite screen to handler functions on
 * LoomitDebuggingSuiteActivity. Each listener binds one activity and a kind at construction, and
 * on every click passes that activity and the clicked view to the handler for its kind, keeping no
 * other state.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view;

public final class LoomitActivityClickListener implements android.view.View.OnClickListener {
    public final int switchField;
    /**
     * Held by strong reference, so a listener attached to a view keeps the activity reachable for
     * as long as that view holds the listener.
     */
    public final com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity activity;

    public LoomitActivityClickListener(com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity loomitDebuggingSuiteActivity, int i) {
        this.switchField = i;
        this.activity = loomitDebuggingSuiteActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        // Kinds 0 to 8 select the test mode, ad quality, integration report, status report,
        // settings, events, health check, CMP and diagnostics click handlers, in that order; the
        // mapping lives only here, so adding a button means picking an unused kind and a matching
        // case.
        switch (this.switchField) {
            case 0:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onTestModeClick$lambda$5(this.activity, view);
                return;
            case 1:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onAdQualityClick$lambda$4(this.activity, view);
                return;
            case 2:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onIntegrationReportClick$lambda$9(this.activity, view);
                return;
            case 3:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onStatusReportClick$lambda$8(this.activity, view);
                return;
            case 4:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onSettingsClick$lambda$7(this.activity, view);
                return;
            case 5:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onEventsClick$lambda$6(this.activity, view);
                return;
            case 6:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onHealthCheckClick$lambda$14(this.activity, view);
                return;
            case 7:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onCmpClick$lambda$12(this.activity, view);
                return;
            case 8:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onDiagnosticsClick$lambda$13(this.activity, view);
                return;
            // Every kind outside 0 to 8, including negatives, calls onResetClick$lambda$10, so a
            // mistaken kind reaches the reset-click handler rather than being ignored.
            default:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity.onResetClick$lambda$10(this.activity, view);
                return;
        }
    }
}
