/*
 * Reacts to actions on station rows in the region detail list. A favourite toggle saves the
 * station through the fragment's content manager and sends an update broadcast only when that call
 * reports a change. A station click may log a one-time first-play event and then asks the
 * fragment's media connection to play the station, tagging the request with the region id. Both
 * handlers cast the item to NonSeekableItem, so any other MediaItem3 subtype would throw
 * ClassCastException.
 */
package com.tordato.countryradios.screens.regions.detail;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemLocals;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.garlano.ituner.usagetracker.UsageTracker;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.screens.home.tabitem.StationActionListener;
import com.google.common.util.concurrent.t;

import java.util.Arrays;


public final class RegionDetailItemListener implements StationActionListener {
    public final RegionDetailFragment fragment;

    public RegionDetailItemListener(RegionDetailFragment regionDetailFragment) {
        this.fragment = regionDetailFragment;
    }

    @Override // com.tordato.countryradios.screens.home.tabitem.StationActionListener
    public final void onItemLongClicked() {
    }

    @Override // com.tordato.countryradios.screens.home.tabitem.StationActionListener
    public final void onFavoriteToggled(MediaItem3 mediaItem3) {
        NonSeekableItem nonSeekableItem = (NonSeekableItem) mediaItem3;
        // The broadcast is sent only when toggleSaved returns true, so a call that changes nothing
        // does not notify other screens.
        if (((UserContentManager) this.fragment.gamesApi.getValue()).toggleSaved(nonSeekableItem)) {
            CountryRadiosApplication application = CountryRadiosApplication.instance;
            BroadcastHelper.send(application, "com.garlano.mytuner.events.USER_SELECTED_UPDATE");
        }
    }

    @Override // com.tordato.countryradios.screens.home.tabitem.StationActionListener
    public final void onStationClicked(MediaItem3 mediaItem3) {
        NonSeekableItem nonSeekableItem = (NonSeekableItem) mediaItem3;
        AppContext appContext = AppContext.instance;
        UsageTracker usageTracker = appContext.usageTracker;
        int sessionsCount = usageTracker.getSessionsCount();
        RegionDetailFragment regionDetailFragment = this.fragment;
        // Report the first station played during the first session only once
        if (sessionsCount <= 1 && !usageTracker.isFirstClickComplete()) {
            // The flag is set before the event is logged, so a second click in the same first
            // session fails the check and is not reported again.
            usageTracker.markFirstClickComplete();
            ((AnalyticsManager) regionDetailFragment.analytics.getValue()).logEvent(FirstClickPlayItemLocals.INSTANCE);
        }
        // With no media controller connected yet, the click plays nothing and shows no error.
        MediaConnection mediaConnection = regionDetailFragment.connection;
        MediaControllerCompat mediaControllerCompat = mediaConnection.mediaController;
        if (mediaControllerCompat != null) {
            Bundle bundle = new Bundle(1);
            // The extra tags the play request with its origin; for a regionId of 42 the value is
            // RADIOLIST:42.
            bundle.putString("tordato.STATISTICS", String.format("RADIOLIST:%s", Arrays.copyOf(new Object[]{regionDetailFragment.regionId}, 1)));
            MediaControllerCompat.TransportControls transportControls = mediaControllerCompat.getTransportControls();
            // The request is sent only when transport controls are available, and it passes the
            // station's media id together with the statistics bundle.
            if (transportControls != null) {
                transportControls.playFromMediaId(nonSeekableItem.getMediaID(), bundle);
            }
            t.g(true, true, true);
        }
    }
}
