/*
 * Forwards checked-state changes of a compound button on the test mode configuration screen to one
 * of two handlers on TestModeConfigActivity, chosen by the kind fixed at construction, passing the
 * activity, the button and its new checked value.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode;

public final class TestModeCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int switchField;
    public final com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity activity;

    public TestModeCheckedChangeListener(com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity testModeConfigActivity, int i) {
        this.switchField = i;
        this.activity = testModeConfigActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean z) {
        switch (this.switchField) {
            case 0:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity.setListeners$lambda$2(this.activity, compoundButton, z);
                return;
            // Only kind 0 reaches setListeners$lambda$2; any other value, not just 1, lands on
            // setListeners$lambda$3.
            default:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity.setListeners$lambda$3(this.activity, compoundButton, z);
                return;
        }
    }
}
