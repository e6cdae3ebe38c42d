/*
 * Callback bound to a WorldPlayablesByCountryFragment whose action is chosen by caseIndex: 0
 * clears the fragment's adapter reference, and any other value sets its observing flag to false;
 * both return Unit.
 */
package com.tordato.countryradios.screens.world.bycountry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ByCountryResetAction implements Function0 {
    public final int caseIndex;
    public final WorldPlayablesByCountryFragment fragment;

    public ByCountryResetAction(WorldPlayablesByCountryFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.fragment.adapter = null;
                break;
            default:
                this.fragment.observing = false;
                break;
        }
        return Unit.INSTANCE;
    }
}
