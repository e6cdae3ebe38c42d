/*
 * Deferred work posted for the podcast detail fragment. Kind 0 checks, after layout, whether the
 * description needs a show-more button; any other value asks the view model to reload.
 */
package com.tordato.countryradios.screens.podcasts;

import android.text.Layout;
import android.view.View;

public final class PodcastDetailRunnable implements Runnable {
    public final int kind;
    public final PodcastDetailFragment fragment;

    public PodcastDetailRunnable(PodcastDetailFragment podcastDetailFragment, int i) {
        this.kind = i;
        this.fragment = podcastDetailFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        PodcastDetailFragment podcastDetailFragment = this.fragment;
        switch (i) {
            case 0:
                // The runnable may run after the fragment's view is gone, so the view is checked
                // before the binding is touched.
                if (podcastDetailFragment.getView() != null) {
                    Layout layout = podcastDetailFragment.getBinding().tvPodcastDescription.getLayout();
                    // The layout is null until the text view has been measured and laid out.
                    if (layout != null) {
                        // An ellipsis on the last line means the text was cut, so the button is
                        // shown and wired to the expand toggle; otherwise the button is left as it
                        // is.
                        if (layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                            podcastDetailFragment.getBinding().showMoreButton.setVisibility(View.VISIBLE);
                            podcastDetailFragment.getBinding().showMoreButton.setOnClickListener(new PodcastDetailClickListener(podcastDetailFragment, 0));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                podcastDetailFragment.viewModelLazy.getValue().reload();
                return;
        }
    }
}
