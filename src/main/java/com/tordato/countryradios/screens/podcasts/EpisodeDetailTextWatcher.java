/*
 * Reacts to edits in the transcript search field. After each change it shows or hides the clear
 * button, filters the fragment's transcript by the new text and, on the first non-empty query,
 * logs an analytics event. Only afterTextChanged does work; the other two callbacks are empty.
 */
package com.tordato.countryradios.screens.podcasts;

import android.text.Editable;
import android.text.TextWatcher;

import com.garlano.ituner.managers.analytics.events.UsedTranscriptSearch;

public final class EpisodeDetailTextWatcher implements TextWatcher {

    public final PodcastEpisodeDetailFragment fragment;

    public EpisodeDetailTextWatcher(PodcastEpisodeDetailFragment episodeFragment) {
        this.fragment = episodeFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String query;
        String query2;
        // A null Editable or string becomes "", which hides the clear button and passes an empty
        // query to the filter.
        if (editable == null || (query2 = editable.toString()) == null) {
            query = "";
        }
        else {
            query = query2;
        }
        PodcastEpisodeDetailFragment podcastEpisodeDetailFragment = this.fragment;
        // 0 is View.VISIBLE and 8 is View.GONE, so typing "a" shows the button and clearing the
        // field hides it.
        podcastEpisodeDetailFragment.binding.clearSearchButton.setVisibility(query.length() > 0 ? 0 : 8);
        PodcastEpisodeDetailFragment.filterTranscript(podcastEpisodeDetailFragment, query);
        // The search event is only reported once per fragment
        if (query.length() > 0 && !podcastEpisodeDetailFragment.autoScrollEnabled) {
            podcastEpisodeDetailFragment.autoScrollEnabled = true;
            podcastEpisodeDetailFragment.getAnalyticsManager().logEvent(UsedTranscriptSearch.INSTANCE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
