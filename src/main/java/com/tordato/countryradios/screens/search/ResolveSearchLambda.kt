package com.tordato.countryradios.screens.search

import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.StationQueries

// Turns a search response into podcasts (mode 0) or into the stations it lists (any other mode).
class ResolveSearchLambda(
    @JvmField val viewModel: SearchViewModel,
    @JvmField val response: io.ktor.client.plugins.api.c,
    @JvmField val mode: Int
) {

    fun resolve(): List<Any> {
        when (this.mode) {
            0 -> {
                // The cast is unchecked, so a wrong element type fails only when an element is
                // read.
                val podcasts = this.response.d_3 as List<APIResponse.APIPodcast>
                return podcasts.map { podcast ->
                    Podcast(podcast.id, podcast.name, null, podcast.artist, podcast.artworkUrl)
                }
            }
            else -> {
                val stationIds = this.response.c_3 as List<Long>
                // Ids with no stored station are absent from the returned map.
                val stationsById = StationQueries.syncGet(AppContext.instance.getDaoSession(), stationIds)
                // Keeps the order of the requested ids and skips ids without a station.
                val stations = ArrayList<NonSeekableItem>(stationsById.size)
                for (id in stationIds) {
                    val station = stationsById[id]
                    if (station != null) {
                        stations.add(station)
                    }
                }
                // Empty when none of the requested ids has a stored station.
                return stations
            }
        }
    }
}
