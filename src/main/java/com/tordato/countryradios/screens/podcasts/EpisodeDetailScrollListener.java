/*
 * Tracks scrolling of the fragment's transcript list. Scroll-state changes toggle the fragment's
 * isTranscriptSyncing flag, and the first drag also reveals the auto-scroll button, using
 * isFirstLoad so this happens once.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.databinding.PodcastEpisodeDetailBinding;

public final class EpisodeDetailScrollListener extends RecyclerView.OnScrollListener {

    public final PodcastEpisodeDetailFragment fragment;

    public EpisodeDetailScrollListener(PodcastEpisodeDetailFragment episodeFragment) {
        this.fragment = episodeFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        PodcastEpisodeDetailFragment podcastEpisodeDetailFragment = this.fragment;
        PodcastEpisodeDetailBinding podcastEpisodeDetailBinding = podcastEpisodeDetailFragment.binding;
        // A null binding means the fragment's views are gone, so nothing is touched, not even the
        // flags.
        if (podcastEpisodeDetailBinding == null) {
            return;
        }
        // State 0 is RecyclerView's idle state and state 1 is a user drag; settling (2) changes
        // nothing.
        if (i == 0) {
            podcastEpisodeDetailFragment.isTranscriptSyncing = false;
            return;
        }
        if (i == 1) {
            podcastEpisodeDetailFragment.isTranscriptSyncing = true;
            if (podcastEpisodeDetailFragment.isFirstLoad) {
                podcastEpisodeDetailFragment.isFirstLoad = false;
                // 0 is View.VISIBLE.
                podcastEpisodeDetailBinding.autoScrollButton.setVisibility(0);
            }
        }
    }
}
