package com.garlano.ituner.repositories

import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.countryradios.screens.podcasts.CountrySuccess
import com.tordato.countryradios.screens.podcasts.PodcastEpisodesViewModel
import com.tordato.countryradios.screens.podcasts.PodcastsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Podcast tops, info, episodes, extended info and transcript, as the podcast screens load them. */
@RunWith(RobolectricTestRunner::class)
class PodcastsJobTest {

    @Test
    fun topsInfoEpisodesAndExtendedInfo() {
        // tops of the user's country (the locale's, US, before any IP geolocation)
        val tops = PodcastsViewModel()
        assertTrue(StartedApp.waitFor(10) { tops.exposedLiveData.value != null })
        val country = tops.exposedLiveData.value as CountrySuccess
        assertEquals("US", country.countryCode)
        assertEquals(listOf("Tech Kopi", "Rock History"), country.data.map { (it as Podcast).name })
        // the tops are kept for the next start
        assertEquals(listOf(9002L, 9003L), PodcastRepository.instance.podcasts.map { (it as Podcast).id })

        // a podcast's info and its episodes
        val repository = PodcastRepository.instance
        val podcast = repository.getPodcast(9001L)!!
        assertEquals("Hawker Stories" to "Kopi Media", podcast.name to podcast.artist)
        assertEquals(listOf(90011L, 90012L), repository.getEpisodes(9001L)!!.map { it.id })
        assertEquals(9001L, repository.findEpisode(90012L, 9001L)!!.podcastId)

        // an episode's extended info: chapters, highlights and the transcript
        val episode = PodcastEpisodesViewModel()
        episode.startDownload(90011L)
        assertTrue(StartedApp.waitFor(10) { episode.episodes.value != null })
        val info = episode.episodes.value as APIResponse.APIExtendedInfo
        assertEquals("Welcome to Hawker Stories.", info.transcript!![0].text)
        assertEquals("05:00", info.chapters!![1].startTime)
        assertEquals("05:40", info.highlights!![0].timestamp)
    }

    @Test
    fun aKeptPodcastWithoutArtworkIsReadBackAtTheNextStart() {
        PodcastRepository.saveToPrefs(listOf(Podcast(9004L, "Night Radio", null, "Kopi Media", null)))
        // the next start: nothing in memory yet, the list comes from the kept prefs
        PodcastRepository.cachedPodcasts = emptyList<Any>()
        try {
            val podcasts = PodcastRepository.instance.podcasts.map { it as Podcast }
            assertEquals(listOf(9004L), podcasts.map { it.id })
            assertEquals(null, podcasts[0].artworkUrl)
            // a next start that looks up one podcast first keeps the kept list too
            PodcastRepository.cachedPodcasts = emptyList<Any>()
            assertEquals("Hawker Stories", PodcastRepository.instance.getPodcast(9001L)!!.name)
            assertEquals(listOf(9004L, 9001L), PodcastRepository.instance.podcasts.map { (it as Podcast).id })
        } finally {
            PodcastRepository.cachedPodcasts = emptyList<Any>()
        }
    }
}
