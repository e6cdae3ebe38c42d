/*
 * Bridges a dialog button press to one of two ABTestDialogHelper routines, passing along the
 * stored action together with the dialog and the pressed button's index; which routine runs is
 * fixed by the kind given at construction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view;

public final class ABTestDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int switchField;
    /**
     * The action is only handed on here; whether and when it runs is left to the helper routine.
     */
    public final kotlin.jvm.functions.Function0 action;

    public ABTestDialogClickListener(kotlin.jvm.functions.Function0 function0, int i) {
        this.switchField = i;
        this.action = function0;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        switch (this.switchField) {
            case 0:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestDialogHelper.runConfirmAltAction(this.action, dialogInterface, i);
                return;
            default:
                com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestDialogHelper.runConfirmAction(this.action, dialogInterface, i);
                return;
        }
    }
}
