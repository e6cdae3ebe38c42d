/*
 * Packs two SearchFragment callbacks into one Function1, picked by mode. Mode 0 follows the search
 * ViewState: it toggles the progress bar, logs a UsedSearch analytics event and shows results. Any
 * other mode turns SearchEvent values into navigation or playback. Unknown state or event types
 * throw NoWhenBranchMatchedException.
 */
package com.tordato.countryradios.screens.search;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.garlano.android.AndroidSystemUtils;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.UsedSearch;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.base.viewmodel.LoadingState;
import com.tordato.countryradios.base.viewmodel.SuccessResult;
import com.tordato.countryradios.base.viewmodel.ViewState;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchEventHandler implements Function1 {
    // Selects which of the merged consumers this instance runs
    public final int mode;
    public final SearchFragment fragment;

    public SearchEventHandler(SearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        SearchFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    // Held as a Lazy, so the analytics manager is obtained only when a finished
                    // search is logged.
                    Lazy analytics = fragment.analytics;
                    ViewState state = (ViewState) o;
                    // The progress bar is visible while loading.
                    if (state instanceof LoadingState) {
                        fragment.getBinding().pbLoading.setVisibility(View.VISIBLE);
                    } else {
                        boolean isSuccess = state instanceof SuccessResult;
                        UsedSearch usedSearch = UsedSearch.INSTANCE;
                        // Success and failure take the same steps. Both log a used search, hide
                        // the progress bar and show the results.
                        if (isSuccess) {
                            ((AnalyticsManager) analytics.getValue()).logEvent(usedSearch);
                            fragment.getBinding().pbLoading.setVisibility(View.GONE);
                            fragment.showResults();
                        } else {
                            if (!(state instanceof FailedResult)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            ((AnalyticsManager) analytics.getValue()).logEvent(usedSearch);
                            fragment.getBinding().pbLoading.setVisibility(View.GONE);
                            fragment.showResults();
                        }
                    }
                    return unit;
                }
            default:
                {
                    SearchEvent event = (SearchEvent) o;
                    // ShowMoreResults opens the full results screen and passes the same content
                    // type as its navigation argument.
                    if (event instanceof ShowMoreResults) {
                        int contentType = ((ShowMoreResults) event).contentType;
                        NavController controller = FragmentKt.findNavController(fragment);
                        controller.navigate(new ActionToSearchResultsFull(contentType));
                    } else {
                        if (!(event instanceof SelectedListItem)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        // Every selected item first hides the keyboard of the header's text field.
                        AndroidSystemUtils.hideKeyboard(fragment.getBinding().dynamicHeader.getEditText());
                        MediaItem3 item = ((SelectedListItem) event).item;
                        // Podcast is tested first, so an item matching both types opens the
                        // podcast detail screen instead of playing. An item of neither type only
                        // hides the keyboard.
                        if (item instanceof Podcast) {
                            Podcast podcast = (Podcast) item;
                            NavController controller = FragmentKt.findNavController(fragment);
                            controller.navigate(new ActionSearchFragmentToPodcastDetailFragment(podcast));
                        } else if (item instanceof MediaItem2) {
                            // Playback needs a media controller from the fragment's connection;
                            // without one, the selection does nothing beyond hiding the keyboard.
                            MediaConnection mediaConnection = fragment.connection;
                            MediaControllerCompat mediaController = mediaConnection.mediaController;
                            if (mediaController != null) {
                                // The extras carry the source tag "SEARCH" under
                                // "tordato.STATISTICS"; capacity 1 matches its single entry.
                                Bundle bundle = new Bundle(1);
                                bundle.putString("tordato.STATISTICS", "SEARCH");
                                MediaControllerCompat.TransportControls transportControls = mediaController.getTransportControls();
                                if (transportControls != null) {
                                    // A null TransportControls skips the play request, but the
                                    // call after it still runs.
                                    transportControls.playFromMediaId(item.getMediaID(), bundle);
                                }
                                com.google.common.util.concurrent.t.g(true, true, true);
                            }
                        }
                    }
                    return unit;
                }
        }
    }
}
