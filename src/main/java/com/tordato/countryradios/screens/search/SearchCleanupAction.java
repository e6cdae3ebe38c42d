package com.tordato.countryradios.screens.search;

import com.tordato.countryradios.base.adapters.BaseItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 releases and drops both result adapters of the fragment. Any other mode clears its
 * observersAttached flag, so the next view registers its observers again.
 */
public final class SearchCleanupAction implements Function0 {
    // Selects which of the merged actions this instance runs
    public final int mode;
    public final SearchAllFragment fragment;

    public SearchCleanupAction(SearchAllFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    SearchAllFragment fragment = this.fragment;
                    BaseItemAdapter stationsAdapter = fragment.stationsAdapter;
                    if (stationsAdapter != null) {
                        // Each adapter is released before its field is cleared, because afterwards
                        // nothing here can reach it.
                        stationsAdapter.destroyAds();
                    }
                    // The field is nulled even if it already was, so a second run releases nothing
                    // twice.
                    fragment.stationsAdapter = null;
                    BaseItemAdapter podcastsAdapter = fragment.podcastsAdapter;
                    if (podcastsAdapter != null) {
                        podcastsAdapter.destroyAds();
                    }
                    fragment.podcastsAdapter = null;
                    break;
                }
            default:
                this.fragment.observersAttached = false;
                break;
        }
        return Unit.INSTANCE;
    }
}
