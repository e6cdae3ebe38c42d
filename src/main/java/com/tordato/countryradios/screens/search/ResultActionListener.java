package com.tordato.countryradios.screens.search;

import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;

/**
 * Receives the actions performed on a search result item.
 */
public interface ResultActionListener {
    /**
     * Called with the adapter position and the item whose menu was opened.
     */
    void onItemMenuClick(int position, MediaItem3 item);

    /**
     * Called when a row's action button is tapped.
     */
    void onPlayClicked(MediaItem3 item);
}
