package com.tordato.countryradios.screens.regions;

import kotlin.j0;

/**
 * actionId 0 drops the adapter reference; any other value clears the observing flag. Both return
 * the unit value.
 */
public final class RegionsListAction implements kotlin.jvm.functions.a {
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
                this.fragment.adapter = null;
                return j0.a;
            default:
                this.fragment.observing = false;
                return j0.a;
        }
    }
}
