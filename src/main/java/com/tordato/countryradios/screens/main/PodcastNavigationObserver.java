/*
 * A one-shot observer of the view model's podcastEvent, created with a flag that says whether to
 * offer adding the podcast to favorites. On the first value it unregisters. If the deep-link info
 * holds a podcast, it clears the pending podcast events, switches the bottom bar to the podcasts
 * tab and navigates to that podcast's detail screen. It then prompts about favorites only when the
 * flag is set and the podcast is not already a favorite.
 */
package com.tordato.countryradios.screens.main;

import androidx.lifecycle.Observer;
import androidx.navigation.ActivityKt;

import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.tordato.countryradios.CountryRadiosConstants;
import com.tordato.countryradios.PodcastDetailDirections;
import com.tordato.radios.sg.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PodcastNavigationObserver implements Observer {
    public final MainActivity activity;
    public final boolean promptFavorite;

    public PodcastNavigationObserver(MainActivity mainActivity, boolean promptFavorite) {
        this.activity = mainActivity;
        this.promptFavorite = promptFavorite;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity mainActivity = this.activity;
        PodcastDeeplinkInfo podcastDeeplinkInfo = (PodcastDeeplinkInfo) obj;
        int initMarker = MainActivity.initMarker;
        // Unregistering before any check means a null or empty value still uses up this observer.
        mainActivity.getViewModel().podcastEvent.removeObserver(this);
        if (podcastDeeplinkInfo != null) {
            Podcast podcast = podcastDeeplinkInfo.getPodcast();
            if (podcast != null) {
                MainViewModel viewModel = mainActivity.getViewModel();
                // setValue must run on the main thread. Because podcastResetEvent is also exposed
                // as favoritePromptEvent, this clears the value seen by favorite-prompt observers
                // too.
                viewModel.podcastResetEvent.setValue(null);
                viewModel.podcastNavigationEvent.setValue(null);
                ((BottomNavigationView) mainActivity.binding.crBottombar).setSelectedItemId(R.id.tab_podcasts);
                CountryRadiosConstants.Companion.getClass();
                // The detail screen is pushed on the main nav host after the tab switch, so it
                // opens inside the podcasts tab.
                ActivityKt.findNavController(mainActivity, R.id.nav_host_fragment).navigate(new PodcastDetailDirections(podcast));
                boolean promptFavorite = this.promptFavorite;
                boolean isFavorite = podcastDeeplinkInfo.isFavorite();
                // Example: promptFavorite true and isFavorite false shows the prompt; any other
                // combination skips it.
                if (promptFavorite && !isFavorite) {
                    MainActivity.showFavoritePrompt(mainActivity, mainActivity.getString(R.string.TRANS_FAVORITE_ADD_PROMPT, podcast.getName()), new androidx.compose.runtime.h(20, mainActivity, podcastDeeplinkInfo));
                }
            }
        }
    }
}
