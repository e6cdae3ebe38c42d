package com.tordato.countryradios.screens.search;

import com.tordato.countryradios.base.adapters.BaseItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 releases the fragment's adapter and drops it. Any other mode clears the
 * observersAttached flag, so the next view registers its observers again.
 */
public final class SearchResetAction implements Function0 {
    // Selects which of the merged actions this instance runs
    public final int mode;
    public final SearchShortFragment fragment;

    public SearchResetAction(SearchShortFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    SearchShortFragment fragment = this.fragment;
                    BaseItemAdapter adapter = fragment.resultsAdapter;
                    if (adapter != null) {
                        // Released before the field is cleared, because afterwards nothing here
                        // can reach it.
                        adapter.destroyAds();
                    }
                    fragment.resultsAdapter = null;
                    break;
                }
            default:
                this.fragment.observersAttached = false;
                break;
        }
        return Unit.INSTANCE;
    }
}
