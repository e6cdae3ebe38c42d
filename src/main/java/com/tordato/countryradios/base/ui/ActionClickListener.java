package com.tordato.countryradios.base.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Routes a Function0 action by kind. Kind 0 invokes it directly, and so does every other kind:
 * the static helpers that kinds 1 to 12 and above handed the action and clicked view to (ad SDK
 * and debugging-suite views) are not in the tree.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public ActionClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // ContextView builds its snackbar action with kind 0, so that button calls the
                // action directly.
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
