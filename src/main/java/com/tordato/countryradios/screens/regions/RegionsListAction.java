/*
 * Function0 standing for two RegionsListFragment callbacks. Action 0 drops the fragment's
 * regionsAdapter and any other value sets observing to false; both return Unit.
 */
package com.tordato.countryradios.screens.regions;


public final class RegionsListAction implements kotlin.jvm.functions.Function0 {
    public final int actionId;

    public final RegionsListFragment fragment;

    public RegionsListAction(RegionsListFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.fragment.regionsAdapter = null;
                return kotlin.Unit.INSTANCE;
            default:
                this.fragment.observing = false;
                return kotlin.Unit.INSTANCE;
        }
    }
}
