/*
 * Callbacks that the tab adapter's row holders fire for row taps, favorite-button taps and long
 * presses.
 */
package com.tordato.countryradios.screens.home.tabitem;

import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;

public interface StationActionListener {
    void onItemLongClicked();

    void onFavoriteToggled(MediaItem3 station);

    void onStationClicked(MediaItem3 station);
}
