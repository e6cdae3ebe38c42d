package com.garlano.mytuner.dataprovider.api

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.garlano.mytuner.dataprovider.db.greendao.DaoMaster
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.City
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The backend client against the backend stand-in (stubs/servers/backend.py). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ApiHolderTest {
    private lateinit var session: DaoSession

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ApiHolder.init(app, Moshi.Builder().build())
        session = DaoMaster(DaoMaster.DevOpenHelper(app, null).writableDb).newSession()
    }

    private fun sync() {
        val ts = Setting.getValue(session, "setting_key.server_timestamp")!!.toLong()
        ApiHolder.updateDatabase(session, ts, "countryradios", "1.0", "en_SG")
    }

    @Test
    fun firstStartRegistersAndFillsTheDatabase() {
        val device = ApiHolder.registerDevice(null, null)!!.get(10, TimeUnit.SECONDS)
        assertEquals(0, device.errorCode)
        assertTrue(device.deviceToken!!.isNotEmpty())
        sync()
        assertEquals("1765800000", Setting.getValue(session, "setting_key.server_timestamp"))
        assertEquals(listOf("Malaysia", "Singapore", "United States"), Country.getAll(session).map { it.name })
        val station = NonSeekableItem(session.radioDao.load(1001L), null)
        assertEquals("Lion City Hits", station.name)
        assertEquals(5001L, station.streamId)
    }

    @Test
    fun catalogueSyncStoresLocaleAndFullUpdateOnLocaleChange() {
        sync()
        assertEquals("en_SG", Setting.getCurrentLocale(session))
        // An unchanged catalogue keeps the data
        sync()
        assertEquals(3, Country.getAll(session).size)
        ApiHolder.updateDatabase(session, 1765800000L, "countryradios", "1.0", "en_MY")
        assertEquals("en_MY", Setting.getCurrentLocale(session))
        assertEquals(3, Country.getAll(session).size)
        assertEquals(7L, session.radioDao.count())
    }

    @Test
    fun aDatabaseWithoutTimestampIsNeitherAskedForNorFilled() {
        val error = runCatching { ApiHolder.updateDatabase(session, 0L, "countryradios", "1.0", "en_SG") }.exceptionOrNull()
        assertTrue(error is Error)
        assertEquals(0L, session.radioDao.count())
        assertEquals(null, Setting.getValue(session, "setting_key.network_requests.last_requested"))
    }

    @Test
    fun stationStatusIsKeptAsTheBackendSendsIt() {
        sync()
        // The play job tells an unavailable station by this text.
        assertEquals("UNAVAILABLE", NonSeekableItem(session.radioDao.load(2002L), null).status)
        assertEquals("AVAILABLE", NonSeekableItem(session.radioDao.load(1001L), null).status)
    }

    @Test
    fun nearestCityAndCountry() {
        sync()
        val kl = GeoCoordinates(3.0, 101.5)
        assertEquals("Kuala Lumpur, Selangor", City.getClosest(session, kl)!!.fullName)
        assertEquals("MY", Country.getClosestCountry(session, kl)!!.code)
    }

    @Test
    fun podcastsTopsInfoEpisodesAndTranscript() {
        val tops = ApiHolder.getPodcastTops("US")!!.map { (it as APIResponse.APIPodcast).name }
        assertEquals(listOf("Tech Kopi", "Rock History"), tops)
        assertEquals("Kopi Media", ApiHolder.getPodcastInfo(9001L)!!.artist)
        val episodes = ApiHolder.getPodcastEpisodes(9001L)!!.map { (it as APIResponse.APIPodcastEpisode).id }
        assertEquals(listOf(90011L, 90012L), episodes)
        val info = ApiHolder.loadPodcastTracksAPIAsync(90011L, "countryradios")!!
        assertEquals("Welcome to Hawker Stories.", info.transcript!![0].text)
        assertEquals("05:00", info.chapters!![1].startTime)
        assertEquals("05:40", info.highlights!![0].timestamp)
    }

    @Test
    fun searchFiltersAndResolvesStations() {
        sync()
        val global = ApiHolder.searchGlobal("rock", "MY", "countryradios", "en_MY", "")!!
        assertEquals(listOf(2001L, 3002L), global.stations)
        assertEquals(listOf("Rock History"), global.podcasts.map { it!!.name })
        val stations = ApiHolder.searchStations(session, "jazz", "SG", "countryradios", "en_SG")
        assertEquals(1001L + 2, (stations.single() as NonSeekableItem).id)
        val onlyPodcasts = ApiHolder.searchGlobal("kopi", "SG", "countryradios", "en_SG", "podcast")!!
        assertTrue(onlyPodcasts.stations.isEmpty())
        assertEquals(2, onlyPodcasts.podcasts.size)
        assertEquals(listOf(9003L), ApiHolder.searchPodcasts("rock")!!.map { it.id })
    }

    @Test
    fun geolocationAndMetadata() {
        val geo = ApiHolder.requestGeolocation("countryradios").get(10, TimeUnit.SECONDS)
        assertEquals("SG", geo.countryCode)
        MetadataApi2.init(RuntimeEnvironment.getApplication(), "countryradios", "", Moshi.Builder().build())
        val meta = MetadataApi2.getRadioMetadata(1001L, 1000L, null)
        assertNotNull(meta)
        assertEquals("Paper Planes", meta!!.trackName)
        assertEquals(null, MetadataApi2.getRadioMetadata(1002L, 1000L, null))
        val song = com.garlano.mytuner.dataprovider.api.apple.AppleSongsAPI.getSongInfo("Northbound - Paper Planes", null)!!
        assertEquals(3L, song.trackId)
    }

    @Test
    fun listeningHistoryMetadataAndVolumeChangesAreUploadedThenCleared() {
        session.radioPlayDao.insert(com.garlano.mytuner.dataprovider.db.greendao.GDAORadioPlay(null, 1001L, 5001L, true,
            "2026-12-16T08:00:00+0000", "2026-12-16T08:10:00+0000", "2026-12-16T08:00:01+0000", null, true, "played_radio"))
        session.songPlayDao.insert(com.garlano.mytuner.dataprovider.db.greendao.GDAOSongPlay(null, 1001L, 3L,
            "2026-12-16T08:01:00+0000", "2026-12-16T08:04:00+0000", false, "Northbound - Paper Planes", false))
        session.volumeChangeDao.insert(com.garlano.mytuner.dataprovider.db.greendao.VolumeChangeEntity(null, "2026-12-16T08:02:00+0000", 0.5f, 0.8f))
        ApiHolder.syncStats(session, "android-id", "countryradios", "en_SG")
        // the backend accepted the batch, so the local history is cleared
        assertEquals(0L, session.radioPlayDao.count())
        assertEquals(0L, session.songPlayDao.count())
        assertEquals(0L, session.volumeChangeDao.count())
    }
}
