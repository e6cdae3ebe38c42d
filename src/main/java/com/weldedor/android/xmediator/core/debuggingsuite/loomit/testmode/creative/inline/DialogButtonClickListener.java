/*
 * Routes a click on a dialog button to one of two static handlers, passing the captured dialog and
 * the clicked view; the selector fixed at construction decides which handler runs.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 takes the copy handler; any other value, not just 1, falls through to the
        // close handler.
        switch (this.selector) {
            case 0:
                NativeDiagnosticsDialog.onCopyClick(this.dialog, view);
                return;
            default:
                NativeDiagnosticsDialog.onCloseClick(this.dialog, view);
                return;
        }
    }

    public /* synthetic */ DialogButtonClickListener(Dialog dialog, int selector) {
        this.selector = selector;
        this.dialog = dialog;
    }

    public final /* synthetic */ Dialog dialog;
    public final /* synthetic */ int selector;
}
