/*
 * Holds one finished search for a query with its timestamp, an optional search id, and the station
 * and podcast results.
 */
package com.tordato.countryradios.screens.search

import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem

data class SearchResultResolved(
    @JvmField val query: String,
    @JvmField val timestamp: Long,
    @JvmField val searchUuid: String?,
    @JvmField val stations: List<NonSeekableItem?>,
    @JvmField val podcasts: List<Podcast>
)
