/*
 * Routes values from three search LiveData streams into SearchResultsFullFragment and chooses the
 * handling by kind. Kind 0 expects a UiPlayerState, 1 a CommonEvent and any other kind a
 * SearchEvent. Each branch casts its value, so pairing a kind with the wrong stream throws
 * ClassCastException.
 */
package com.tordato.countryradios.fragments

import android.os.Bundle

import androidx.navigation.fragment.findNavController

import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.countryradios.screens.common.CommonEvent
import com.tordato.countryradios.screens.common.ListChanged
import com.tordato.countryradios.screens.common.PreferenceChanged
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.search.SearchEvent
import com.tordato.countryradios.screens.search.SelectedListItem
import com.tordato.countryradios.screens.search.ShowMoreResults

class SearchResultsCallback(val target: SearchResultsFullFragment, val kind: Int) : (Any?) -> kotlin.Unit {
		override fun invoke(p1: Any?) {
			when (kind) {
				0 -> {
					val it = p1 as UiPlayerState
					// The player state is copied into the fragment first. The ?. on the adapter
					// skips the update while no adapter exists yet.
					target.isSearchActive = it.isPlaying
					target.sessionMapping = it.currentPlayable

					target.listAdapter?.apply {
						updateSelection(it.isPlaying, it.currentPlayable)
					}
				}
				
				1 -> when (p1 as CommonEvent) {
					ListChanged -> {
						val isEnabled = target.isGridListingEnabled()
						target.listAdapter?.wide = isEnabled
						target.listAdapter?.apply {
							refreshItems(target.requireContext())
						}
					}
					PreferenceChanged -> target.listAdapter?.run {
						// The true payload over the whole range lets bound rows take a partial
						// bind.
						notifyItemRangeChanged(0, itemCount, true)
					}
				}
				
				else -> when (val it = p1 as SearchEvent) {
					is SelectedListItem -> {
						val data = it.item
						// Podcast is checked first, so an item that matches both types navigates
						// instead of playing. Other item types are ignored.
						when (data) {
							is Podcast -> target.findNavController().navigate(SearchResultsToPodcastDetailDirections(data))
							is MediaItem2 -> target.mediaConnection.mediaController?.run {
								val bundle = Bundle(1)
								bundle.putString("tordato.STATISTICS", "SEARCH")
	
								// Nothing plays while the controller or its transport controls are
								// null. The extras mark the request as coming from search.
								transportControls?.playFromMediaId(data.mediaID, bundle)
								com.google.common.util.concurrent.t.g(true, true, true)
							}
						}
					}
					is ShowMoreResults -> {
						// nothing
					}
				}
			}
		}
}
