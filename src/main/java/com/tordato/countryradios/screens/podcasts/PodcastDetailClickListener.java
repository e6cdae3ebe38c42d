/*
 * One click handler shared by three controls of the podcast detail screen, chosen by kind. Kind 0
 * expands or collapses the description, kind 1 toggles whether the podcast is saved, and any other
 * value scrolls back to the top.
 */
package com.tordato.countryradios.screens.podcasts;

import android.text.TextUtils;
import android.view.View;

import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.tordato.radios.sg.R;

public final class PodcastDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final PodcastDetailFragment fragment;

    public PodcastDetailClickListener(PodcastDetailFragment podcastDetailFragment, int i) {
        this.kind = i;
        this.fragment = podcastDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        PodcastDetailFragment podcastDetailFragment = this.fragment;
        switch (i) {
            case 0:
                // Four lines is treated as the collapsed state and opens to unlimited lines; any
                // other line limit folds back to four lines with an end ellipsis, and the button
                // text flips to match.
                if (podcastDetailFragment.getBinding().tvPodcastDescription.getMaxLines() == 4) {
                    podcastDetailFragment.getBinding().tvPodcastDescription.setMaxLines(Integer.MAX_VALUE);
                    podcastDetailFragment.getBinding().tvPodcastDescription.setEllipsize(null);
                    podcastDetailFragment.getBinding().showMoreButton.setText(R.string.TRANS_COMMON_SHOW_LESS);
                    return;
                }
                podcastDetailFragment.getBinding().tvPodcastDescription.setMaxLines(4);
                podcastDetailFragment.getBinding().tvPodcastDescription.setEllipsize(TextUtils.TruncateAt.END);
                podcastDetailFragment.getBinding().showMoreButton.setText(R.string.TRANS_COMMON_SHOW_MORE);
                return;
            case 1:
                Podcast podcast = podcastDetailFragment.podcast;
                if (podcast != null) {
                    // toggleSaved returns the new saved state, and that value drives the favorite
                    // icon; with no podcast set, the click does nothing.
                    podcastDetailFragment.updateFavoriteIcon(((UserContentManager) podcastDetailFragment.bindingLazy.getValue()).toggleSaved(podcast));
                    return;
                }
                return;
            default:
                // Expanding the app bar with animation while scrolling the list to position 0
                // brings back the full header and the first episode together.
                podcastDetailFragment.getBinding().appBarLayout.setExpanded(true, true);
                podcastDetailFragment.getBinding().rvEpisodes.scrollToPosition(0);
                return;
        }
    }
}
