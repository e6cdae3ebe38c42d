/*
 * Forwards a compound button's checked-state changes, together with a stored state value, to one
 * of three static handlers on TestModeConfigActivity: kind 0 goes to the enabled-change handler,
 * kind 1 to the reset handler and every other kind to the saved handler.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode;

public final class TestModeSnapshotCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Stored as given and passed to each handler unchanged; this listener never reads or replaces
     * it.
     */
    public final androidx.compose.runtime.snapshots.g state;
    public final int switchField;

    public TestModeSnapshotCheckedListener(androidx.compose.runtime.snapshots.g gVar, int i) {
        this.switchField = i;
        this.state = gVar;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean z) {
        switch (this.switchField) {
            case 0:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity.onSnapshotEnabledChanged(this.state, compoundButton, z);
                return;
            case 1:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity.onSnapshotReset(this.state, compoundButton, z);
                return;
            default:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity.onSnapshotSaved(this.state, compoundButton, z);
                return;
        }
    }
}
