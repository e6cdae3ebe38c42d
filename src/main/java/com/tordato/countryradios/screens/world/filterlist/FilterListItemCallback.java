/*
 * Reacts to row actions on the filtered station list. A favourite toggle saves or unsaves the
 * station through the fragment's UserContentManager and broadcasts an update when toggleSaved
 * reports true. A station click first handles the one-time first-click analytics through
 * UsageTracker. It then asks the fragment's media connection to play the item, attaching a
 * statistics extra built from the fragment's genre and country ids. Playback only happens while
 * that connection holds a media controller. Long clicks do nothing. Both handlers cast the item to
 * NonSeekableItem.
 */
package com.tordato.countryradios.screens.world.filterlist;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemWorldRadios;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.garlano.ituner.usagetracker.UsageTracker;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.screens.home.tabitem.StationActionListener;
import com.google.common.util.concurrent.t;

import java.util.Arrays;

public final class FilterListItemCallback implements StationActionListener {
    public final WorldPlayablesFilterListFragment fragment;

    public FilterListItemCallback(WorldPlayablesFilterListFragment worldPlayablesFilterListFragment) {
        this.fragment = worldPlayablesFilterListFragment;
    }

    @Override
    public final void onFavoriteToggled(MediaItem3 playableItem) {
        // Rows must hold NonSeekableItem objects; any other MediaItem3 throws ClassCastException
        // here.
        NonSeekableItem nonSeekableItem = (NonSeekableItem) playableItem;
        // The update broadcast is sent only when toggleSaved returns true; a false result sends
        // nothing.
        if (((UserContentManager) this.fragment.userContentLazy.getValue()).toggleSaved(nonSeekableItem)) {
            CountryRadiosApplication.Companion.getClass();
            BroadcastHelper.send(CountryRadiosApplication.instance, "com.garlano.mytuner.events.USER_SELECTED_UPDATE");
        }
    }

    @Override
    public final void onStationClicked(MediaItem3 playableItem) {
        NonSeekableItem nonSeekableItem = (NonSeekableItem) playableItem;
        AppContext.Companion.getClass();
        UsageTracker usageTracker = AppContext.instance.usageTracker;
        // Worked case: sessionsCount 1 with the first click not yet marked logs the event; a
        // second session or an already marked flag skips it.
        int sessionsCount = usageTracker.getSessionsCount();
        // Reports the first play click of a new user only once.
        if (sessionsCount <= 1 && !usageTracker.isFirstClickComplete()) {
            // The flag is marked before logging, so an exception from logEvent cannot cause a
            // repeat on the next click.
            usageTracker.markFirstClickComplete();
            ((AnalyticsManager) this.fragment.analyticsLazy.getValue()).logEvent(FirstClickPlayItemWorldRadios.INSTANCE);
        }
        WorldPlayablesFilterListFragment worldPlayablesFilterListFragment = this.fragment;
        MediaConnection mediaConnection = worldPlayablesFilterListFragment.serviceConnection;
        MediaControllerCompat mediaController = mediaConnection.mediaController;
        // With no connected controller the click does nothing further: no playback and no t.g
        // call.
        if (mediaController != null) {
            Bundle bundle = new Bundle(1);
            // For genreId 5 and countryId null the extra reads WORLD:genre=5|country=null, since
            // %s prints null as text.
            bundle.putString("tordato.STATISTICS", String.format("WORLD:genre=%s|country=%s", Arrays.copyOf(new Object[]{worldPlayablesFilterListFragment.genreId, worldPlayablesFilterListFragment.countryId}, 2)));
            MediaControllerCompat.TransportControls transportControls = mediaController.getTransportControls();
            // A null TransportControls skips playback, but t.g below still runs.
            if (transportControls != null) {
                transportControls.playFromMediaId(nonSeekableItem.getMediaID(), bundle);
            }
            t.g(true, true, true);
        }
    }

    @Override
    public final void onItemLongClicked() {
    }
}
