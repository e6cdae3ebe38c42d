/*
 * Routes clicks on the test fullscreen screen to one of four handlers on TestFullscreenActivity,
 * selected by the kind fixed at construction; each click passes the stored activity and the
 * clicked view to that handler and returns nothing. Kinds 0, 1 and 2 pick setListeners$lambda$15,
 * $16 and $17, and any other kind picks setListeners$lambda$18.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen;

public final class TestFullscreenClickListener implements android.view.View.OnClickListener {
    public final int switchField;
    /**
     * Kept by strong reference, so the activity stays reachable for as long as any view holds this
     * listener.
     */
    public final com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullscreenActivity activity;

    public TestFullscreenClickListener(com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullscreenActivity testFullscreenActivity, int i) {
        this.switchField = i;
        this.activity = testFullscreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.switchField) {
            case 0:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullscreenActivity.setListeners$lambda$15(this.activity, view);
                return;
            case 1:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullscreenActivity.setListeners$lambda$16(this.activity, view);
                return;
            case 2:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullscreenActivity.setListeners$lambda$17(this.activity, view);
                return;
            default:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullscreenActivity.setListeners$lambda$18(this.activity, view);
                return;
        }
    }
}
