/*
 * Dispatches clicks from the debugging suite's main screen to the matching activity handler, so
 * one listener class serves every button and only the selector stored at construction tells them
 * apart. Each branch passes the captured activity and the clicked view to a static handler on the
 * activity, except the last, which opens the testing tools screen directly.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view;

import android.view.View;

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity;

public final class DebuggingSuiteClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selectors 0 to 8 map to the named handlers in order; 9, or any value outside 0 to 8,
        // lands in the default branch.
        switch (this.selector) {
            case 0:
                DebuggingSuiteActivity.onAppInfoClick(this.activity, view);
                return;
            case 1:
                DebuggingSuiteActivity.onMediationNetworksClick(this.activity, view);
                return;
            case 2:
                DebuggingSuiteActivity.onPrivacySettingsClick(this.activity, view);
                return;
            case 3:
                DebuggingSuiteActivity.onHealthCheckClick(this.activity, view);
                return;
            case 4:
                DebuggingSuiteActivity.onLoomitClick(this.activity, view);
                return;
            case 5:
                DebuggingSuiteActivity.onLogsClick(this.activity, view);
                return;
            case 6:
                DebuggingSuiteActivity.onCloseClick(this.activity, view);
                return;
            case 7:
                DebuggingSuiteActivity.onShareClick(this.activity, view);
                return;
            case 8:
                DebuggingSuiteActivity.onTestModeClick(this.activity, view);
                return;
            default:
                // The activity serves as the launch context for the testing tools screen; the
                // clicked view isn't used in this branch.
                DebuggingSuiteActivity debuggingSuiteActivity = this.activity;
                TestingToolsActivity.Companion.launch(debuggingSuiteActivity);
                return;
        }
    }

    public /* synthetic */ DebuggingSuiteClickListener(DebuggingSuiteActivity debuggingSuiteActivity, int selector) {
        this.selector = selector;
        this.activity = debuggingSuiteActivity;
    }

    public final /* synthetic */ DebuggingSuiteActivity activity;
    public final /* synthetic */ int selector;
}
