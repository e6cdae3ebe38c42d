package com.tordato.countryradios.base.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Invokes a Function0 action on click, whatever the kind.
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
        this.action.invoke();
    }
}
