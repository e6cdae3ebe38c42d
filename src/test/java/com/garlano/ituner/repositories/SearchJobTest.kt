package com.garlano.ituner.repositories

import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.search.SearchFacade
import com.tordato.radios.sg.R
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search over stations and podcasts, as the search screen and the car's search call it. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {

    @Test
    fun searchFindsStationsAndPodcastsAndAnEmptyQueryAsksNothing() {
        StartedApp.sync()
        // the user is placed in the US (as the IP geolocation stores it): its stations come first
        com.bumptech.glide.c.r(R.string.pref_key_location_ip_country_code, AppContext.instance, "US")
        val found = SearchFacade.instance.searchAll("rock")
        assertEquals(listOf("Austin Rock City", "KL Rock"), found.filterIsInstance<NonSeekableItem>().map { it.name })
        assertEquals(listOf("Rock History"), found.filterIsInstance<Podcast>().map { it.name })
        // words are matched whatever the spaces between them
        assertEquals(listOf("Orchard Jazz"), SearchFacade.instance.searchAll("  orchard   jazz ").filterIsInstance<NonSeekableItem>().map { it.name })
        // an empty query gives nothing and sends no request (ApiHolder.searchApi is not even asked)
        val api = com.garlano.mytuner.dataprovider.api.ApiHolder.searchApi
        com.garlano.mytuner.dataprovider.api.ApiHolder.searchApi = null
        try {
            assertTrue(SearchFacade.instance.searchAll("   ").isEmpty())
            assertTrue(SearchFacade.instance.searchFirst("", "")!!.stations.isEmpty())
        } finally {
            com.garlano.mytuner.dataprovider.api.ApiHolder.searchApi = api
        }
    }
}
