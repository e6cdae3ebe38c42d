/*
 * Tells the episodes grid how many columns each position spans, delegating to the fragment's
 * current episodes adapter with the fragment's resources.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tordato.countryradios.base.adapters.BaseItemAdapter;

public final class PodcastDetailSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PodcastDetailFragment fragment;

    public PodcastDetailSpanSizeLookup(PodcastDetailFragment podcastDetailFragment) {
        this.fragment = podcastDetailFragment;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        PodcastDetailFragment podcastDetailFragment = this.fragment;
        BaseItemAdapter baseItemAdapter = podcastDetailFragment.episodesAdapter;
        if (baseItemAdapter != null) {
            return baseItemAdapter.getSpanSize(podcastDetailFragment.requireContext().getResources(), i);
        }
        // With no adapter attached, for example after the fragment's provider has dropped it,
        // every position reports a span of 0.
        return 0;
    }
}
