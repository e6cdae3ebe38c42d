/*
 * A one-shot observer of the view model's favoritePromptEvent. It plays a deep-linked station and
 * may offer to add it to favorites. It unregisters on its first event. It then plays the pending
 * station at once if the media controller is ready, or marks it to play on connect. It asks about
 * favorites only when the PlayRadio requests it and the station is not yet a favorite.
 */
package com.tordato.countryradios.screens.main;

import android.support.v4.media.session.MediaControllerCompat;

import androidx.lifecycle.Observer;

import com.tordato.countryradios.parsers.model.PlayRadio;
import com.tordato.radios.sg.R;

public final class FavoritePromptObserver implements Observer {
    public final MainActivity activity;
    public final PlayRadio station;

    public FavoritePromptObserver(MainActivity mainActivity, PlayRadio playRadio) {
        this.activity = mainActivity;
        this.station = playRadio;
    }

    @Override
    public final void onChanged(Object obj) {
        kotlin.Pair event = (kotlin.Pair) obj;
        MainActivity mainActivity = this.activity;
        int initMarker = MainActivity.initMarker;
        // Removing itself first means later values on the shared event never reach this observer
        // again, even when the event carries nothing usable.
        mainActivity.getViewModel().favoritePromptEvent.removeObserver(this);
        // A null pair, or a pair with no RadioDeeplinkInfo in its second slot, ends handling with
        // no playback and no prompt.
        if (event != null) {
            RadioDeeplinkInfo radioDeeplinkInfo = (RadioDeeplinkInfo) event.getSecond();
            if (radioDeeplinkInfo != null) {
                MediaControllerCompat mediaController = mainActivity.mediaConnection.mediaController;
                // The pending station plays once a media controller with transport controls
                // exists: now, or when the media service connects.
                if ((mediaController != null ? mediaController.getTransportControls() : null) != null) {
                    MainActivity.playPendingStation(mainActivity);
                } else {
                    mainActivity.setPlayOnConnect(true);
                }
                // The prompt text is built with the station title, and the action object built
                // from the activity and the deep-link info is handed to showFavoritePrompt as its
                // callback.
                if (this.station.getAddFavorite() && !radioDeeplinkInfo.isFavorite()) {
                    MainActivity.showFavoritePrompt(mainActivity, mainActivity.getString(R.string.TRANS_FAVORITE_ADD_PROMPT, radioDeeplinkInfo.getTitle()), new androidx.compose.runtime.h(19, mainActivity, radioDeeplinkInfo));
                }
            }
        }
    }
}
