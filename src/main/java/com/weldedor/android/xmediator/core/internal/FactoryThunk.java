/*
 * Zero-argument function that, when invoked, passes the stored AdRequest3 to one of three
 * request-describing helpers chosen by selector. Any selector other than 0 or 1 takes the third
 * branch.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class FactoryThunk implements Function0 {

    public final AdRequest3 argument;

    public final int selector;

    public FactoryThunk(AdRequest3 adRequest3, int i) {
        this.selector = i;
        this.argument = adRequest3;
    }

    @Override
    public final Object invoke() {
        return switch (this.selector) {
            case 0 -> LocaleReader.describeRequest(this.argument);
            case 1 -> AdRequestLogger.Messages.describeRequest(this.argument);
            default -> GetAdUseCase.GetAdCoroutine.describeGetAd(this.argument);
        };
    }
}
