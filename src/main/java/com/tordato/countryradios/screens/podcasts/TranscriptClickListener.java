/*
 * One click handler shared by the controls of the episode detail screen, chosen by kind. Kind 0
 * navigates back, 1 forwards to the fragment's action handler, 2 returns to the top, and 3 turns
 * on playback following and highlights the current segment. Kind 4 clears the search field, and
 * any other value expands or collapses the description.
 */
package com.tordato.countryradios.screens.podcasts;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.tordato.radios.sg.R;

import java.util.Iterator;
import java.util.List;

public final class TranscriptClickListener implements View.OnClickListener {
    public final int kind;
    public final PodcastEpisodeDetailFragment fragment;

    public TranscriptClickListener(PodcastEpisodeDetailFragment podcastEpisodeDetailFragment, int i) {
        this.kind = i;
        this.fragment = podcastEpisodeDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FragmentKt.findNavController(this.fragment).popBackStack();
                return;
            }
            case 1:
                this.fragment.handleActionClick();
                return;
            case 2: {
                PodcastEpisodeDetailFragment episodeFragment = this.fragment;
                // Besides the app bar call, both the outer scroll view and the transcript list are
                // reset to their first position.
                episodeFragment.binding.appBarLayout.f(true, true, true);
                episodeFragment.binding.contentScrollView.scrollTo(0, 0);
                episodeFragment.binding.transcriptList.scrollToPosition(0);
                return;
            }
            case 3: {
                PodcastEpisodeDetailFragment episodeFragment = this.fragment;
                // Following is switched on and the sync button hidden before the position lookup,
                // so both change even when no controller or playback state is available.
                episodeFragment.followPlayback = true;
                episodeFragment.binding.syncButton.setVisibility(8);
                MediaConnection connection = episodeFragment.mediaConnection;
                MediaControllerCompat controller = connection.mediaController;
                if (controller != null) {
                    PlaybackStateCompat playbackState = controller.getPlaybackState();
                    if (playbackState != null) {
                        long position = playbackState.getPosition();
                        // The search runs over the filtered list, so the index found is valid both
                        // for selectPosition and for scrolling the list.
                        List items = episodeFragment.transcriptAdapter.visibleItems;
                        if (!items.isEmpty()) {
                            // Find the segment containing the playback position, else the last one already passed
                            Iterator iterator = ((Iterable) items).iterator();
                            int lastPassed = -1;
                            int index = 0;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    index = lastPassed;
                                    break;
                                }
                                int next = index + 1;
                                TranscriptItem item = (TranscriptItem) iterator.next();
                                long start = item.startMs;
                                long end = item.endMs;
                                // Bounds count at both ends, so a position equal to one segment's
                                // end and the next one's start selects the earlier segment.
                                if (position <= end && start <= position) {
                                    break;
                                }
                                // For example, with segments 0–1000, 1000–2000 and 3000–4000 and a
                                // position of 2500, the first two are passed and the third has not
                                // started, so the loop ends with index 1.
                                if (position > end) {
                                    lastPassed = index;
                                }
                                index = next;
                            }
                            // If playback is before every segment, lastPassed stays -1 and nothing
                            // is selected.
                            if (index >= 0) {
                                episodeFragment.transcriptAdapter.selectPosition(index);
                                episodeFragment.binding.transcriptList.smoothScrollToPosition(index);
                            }
                            return;
                        }
                    }
                }
                return;
            }
            case 4: {
                Editable text = this.fragment.binding.searchInput.getText();
                if (text != null) {
                    text.clear();
                }
                return;
            }
            default: {
                PodcastEpisodeDetailFragment episodeFragment = this.fragment;
                // The same four-line toggle as the podcast screen's description, applied to the
                // episode description.
                if (episodeFragment.binding.descriptionView.getMaxLines() == 4) {
                    episodeFragment.binding.descriptionView.setMaxLines(Integer.MAX_VALUE);
                    episodeFragment.binding.descriptionView.setEllipsize(null);
                    episodeFragment.binding.showMoreButton.setText(R.string.TRANS_COMMON_SHOW_LESS);
                } else {
                    episodeFragment.binding.descriptionView.setMaxLines(4);
                    episodeFragment.binding.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                    episodeFragment.binding.showMoreButton.setText(R.string.TRANS_COMMON_SHOW_MORE);
                }
                return;
            }
        }
    }
}
