package com.garlano.ituner.repositories

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.location.LocationValue
import com.garlano.ituner.AppContext
import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The station lists as the world, regions and near-me screens load them, after the catalogue sync. */
@RunWith(RobolectricTestRunner::class)
class StationListsTest {

    private fun names(items: List<NonSeekableItem>) = items.map { it.name }

    @Test
    fun listsByCountryRegionGenreAndNearMe() {
        StartedApp.sync()
        // by country: the app's country (SG), then the other countries and one of them
        assertEquals(listOf("Lion City Hits", "Marina Bay News", "Orchard Jazz"), names(TunesDatabaseAccessor.countryRadios))
        assertEquals(listOf("Malaysia" to 2L, "United States" to 2L),
            TunesDatabaseAccessor.countriesWithRadios.map { it.name to it.stationsCount })
        assertEquals(listOf("KL Rock", "Penang Pop"), names(TunesDatabaseAccessor.getRadiosByGenreAndCountry(null, 2L)))
        // by genre: the genres at home, and one genre abroad
        assertEquals(listOf("Jazz", "News", "Pop"), TunesDatabaseAccessor.genresWithRadios.map { it.name })
        assertEquals(listOf("KL Rock", "Austin Rock City"), names(TunesDatabaseAccessor.getRadiosByGenreAndCountry(3L, null)))
        // regions: the editors' lists and one list's stations in its rank order
        assertEquals(listOf("Editors' picks" to 3L, "Marina Bay" to 2L), TunesDatabaseAccessor.radioListsWithCounts.map { it.name to it.count })
        assertEquals(listOf("Lion City Hits", "Orchard Jazz", "KL Rock"), names(TunesDatabaseAccessor.getRadiosInList(-1, 1L)))

        // near me: with no device location, the IP geolocation (asked as StartupInitializer asks it) places the user
        val app = AppContext.instance
        assertNull(LocationHelper.getPrefsLocation())
        Futures.addCallback(ApiHolder.requestGeolocation(app.codename!!), TunesDatabaseAccessor(app, 10), MoreExecutors.directExecutor())
        StartedApp.waitFor(5) { LocationUseCase.location != null }
        val repository = NearbyRadiosRepository(TunesDatabaseAccessor(LocationUseCase, 12), ItemRepository())
        assertEquals(listOf("Singapore - 95.8 FM", "Singapore - 93.8 FM", "Singapore - 88.3 FM", "Kuala Lumpur - 99.3 FM", "George Town - 101.8 FM"),
            repository.closestRadios.map { it.frequency })
        // a location from the device (saved as LocationHelper.fetchLocation saves it) comes first
        LocationHelper.saveLocation(app, LocationValue(30.3, -97.7))
        assertEquals(listOf("Austin Rock City"), names(repository.closestRadios))
    }

    @Test
    fun localStationsOfACountryWithStatesComeFromTheNearestCitysState() {
        StartedApp.sync()
        val app = AppContext.instance
        com.bumptech.glide.c.r(com.tordato.radios.sg.R.string.pref_key_default_country, app, "MY")
        val local = TunesDatabaseAccessor(LocationUseCase, 12)
        // no location yet: the whole country
        assertEquals(listOf("KL Rock", "Penang Pop"), names(local.getLocalRadios(-1)))
        LocationHelper.saveLocation(app, LocationValue(5.3, 100.4))
        assertEquals(listOf("Penang Pop"), names(local.getLocalRadios(-1)))
        LocationHelper.saveLocation(app, LocationValue(3.1, 101.7))
        assertEquals(listOf("KL Rock"), names(local.getLocalRadios(-1)))
    }
}
