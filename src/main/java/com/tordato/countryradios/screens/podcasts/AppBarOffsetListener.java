/*
 * Shows or hides a header image in one of two podcast fragments as the app bar collapses. The
 * image is shown once the bar has scrolled past half its total range, and hidden otherwise. The
 * kind field picks the fragment type and which image view of its binding is used, so the fragment
 * passed in must match the kind.
 */
package com.tordato.countryradios.screens.podcasts;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Kind 0 casts the fragment to PodcastDetailFragment and uses its toolbarImage; any other
     * value casts to PodcastEpisodeDetailFragment and uses its headerImage.
     */
    public final int kind;
    public final Fragment fragment;

    public AppBarOffsetListener(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int showImage;
        Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                PodcastDetailFragment podcastDetailFragment = (PodcastDetailFragment) fragment;
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // A bar with no scroll range has no halfway point, so nothing changes.
                if (totalScrollRange != 0) {
                    // The range is halved with integer division and compared strictly: with a
                    // range of 300, an offset of -151 shows the image while -150 keeps it hidden.
                    if (Math.abs(i) > totalScrollRange / 2) {
                        showImage = 1;
                    } else {
                        showImage = 0;
                    }
                    ImageView imageView = podcastDetailFragment.getBinding().toolbarImage;
                    // Visibility is set only when it actually changes.
                    if (showImage != 0 && imageView.getVisibility() != View.VISIBLE) {
                        imageView.setVisibility(View.VISIBLE);
                        return;
                    } else if (showImage == 0 && imageView.getVisibility() == View.VISIBLE) {
                        imageView.setVisibility(View.GONE);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                PodcastEpisodeDetailFragment podcastEpisodeDetailFragment = (PodcastEpisodeDetailFragment) fragment;
                int episodeScrollRange = appBarLayout.getTotalScrollRange();
                if (episodeScrollRange != 0) {
                    // The same half-range rule as above, applied to the episode screen's header
                    // image.
                    if (Math.abs(i) > episodeScrollRange / 2) {
                        showImage = 1;
                    } else {
                        showImage = 0;
                    }
                    ImageView headerImage = podcastEpisodeDetailFragment.getBinding().headerImage;
                    if (showImage != 0 && headerImage.getVisibility() != View.VISIBLE) {
                        headerImage.setVisibility(View.VISIBLE);
                        return;
                    } else if (showImage == 0 && headerImage.getVisibility() == View.VISIBLE) {
                        headerImage.setVisibility(View.GONE);
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }
}
