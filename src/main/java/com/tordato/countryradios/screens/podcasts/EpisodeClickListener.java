/*
 * Click handler for the episode detail screen that logs one of two analytics events and then hands
 * the stored id to the fragment's transcript-segment handler. Both kinds end in the same fragment
 * call.
 */
package com.tordato.countryradios.screens.podcasts;

import android.view.View;

import com.garlano.ituner.managers.analytics.events.ChapterClick;
import com.garlano.ituner.managers.analytics.events.EpisodeHighlight;

public final class EpisodeClickListener implements View.OnClickListener {
    /**
     * Kind 0 logs EpisodeHighlight; any other value logs ChapterClick.
     */
    public final int kind;
    public final PodcastEpisodeDetailFragment fragment;
    public final long episodeId;

    public EpisodeClickListener(PodcastEpisodeDetailFragment podcastEpisodeDetailFragment, long episodeId, int i) {
        this.kind = i;
        this.fragment = podcastEpisodeDetailFragment;
        this.episodeId = episodeId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PodcastEpisodeDetailFragment podcastEpisodeDetailFragment = this.fragment;
                // The event is logged before the fragment reacts to the click.
                podcastEpisodeDetailFragment.getAnalytics().logEvent(EpisodeHighlight.INSTANCE);
                podcastEpisodeDetailFragment.onTranscriptSegmentClicked(this.episodeId);
                return;
            default:
                PodcastEpisodeDetailFragment episodeFragment = this.fragment;
                episodeFragment.getAnalytics().logEvent(ChapterClick.INSTANCE);
                episodeFragment.onTranscriptSegmentClicked(this.episodeId);
                return;
        }
    }
}
