package com.tordato.countryradios.screens.common.adapters

import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.tordato.countryradios.screens.home.tabitem.StationActionListener
import com.tordato.countryradios.screens.main.ClickedItem
import com.tordato.countryradios.screens.main.MainViewModel

/**
 * Row callbacks of the station lists (favourites, recents, near me): a tap hands the item to the
 * main activity to play (statistics source [source]), the heart saves or unsaves it.
 */
class PlayItemListener(private val mainViewModel: MainViewModel, private val source: String?) : StationActionListener {
    override fun onItemLongClicked() {}

    override fun onFavoriteToggled(station: MediaItem3) {
        UserContentManager(ItemRepository(), AppContext.instance.analyticsManager).toggleSaved(station)
    }

    override fun onStationClicked(station: MediaItem3) {
        mainViewModel.selectedStationEvent.postValue(ClickedItem(station, source))
    }
}
