package com.tordato.countryradios.screens.common.tooltips;

import com.skydoves.balloon.Balloon;

import kotlin.jvm.functions.Function0;

/**
 * kind picks the action. 0 dismisses and returns Unit, and the others return the result of
 * Balloon's f, k or o.
 */
public final class BalloonAction implements Function0 {
    public final Balloon balloon;
    public final int kind;

    public BalloonAction(Balloon balloon, int i) {
        this.kind = i;
        this.balloon = balloon;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                balloon.dismiss();
                return kotlin.Unit.INSTANCE;
            case 1:
                return Balloon.f(balloon);
            case 2:
                return Balloon.k(balloon);
            default:
                return Balloon.o(balloon);
        }
    }
}
