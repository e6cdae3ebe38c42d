/*
 * Wraps a click callback for a balloon tooltip. The callback runs first with the clicked view,
 * while the balloon is still showing, and then the balloon is dismissed and Unit is returned.
 */
package com.tordato.countryradios.screens.common.tooltips;

import android.view.View;

import com.skydoves.balloon.Balloon;

import kotlin.jvm.functions.Function1;

public final class BalloonClickListener implements Function1 {
    public final int kind;
    public final Balloon balloon;
    public final Function1 onClick;

    public BalloonClickListener(Function1 kVar, Balloon balloon, int i) {
        this.kind = i;
        this.onClick = kVar;
        this.balloon = balloon;
    }

    @Override
    public final Object invoke(Object view) {
        int i = this.kind;
        View view2 = (View) view;
        // Both kinds take the same path, so kind does not change the behaviour.
        switch (i) {
            case 0:
                this.onClick.invoke(view2);
                this.balloon.dismiss();
                return kotlin.Unit.INSTANCE;
            default:
                this.onClick.invoke(view2);
                this.balloon.dismiss();
                return kotlin.Unit.INSTANCE;
        }
    }
}
