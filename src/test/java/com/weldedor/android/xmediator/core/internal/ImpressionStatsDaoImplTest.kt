package com.weldedor.android.xmediator.core.internal

import androidx.room.Room
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The impression filters of segmentation: an empty list or a null bound turns its filter off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImpressionStatsDaoImplTest {

    @Test
    fun filteredCountsAndSumsFollowSessionDatesAdTypesAndAdSpaces() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SessionStatsDatabase::class.java).build()
        val impressions = database.impressionDao()
        impressions.insertImpression(ImpressionEntity("i1", "s1", 1_000L, "p1", "banner", 1.0, "home", 100L))
        impressions.insertImpression(ImpressionEntity("i2", "s1", 2_000L, "p2", "interstitial", 3.0, null, 300L))
        impressions.insertImpression(ImpressionEntity("i3", "s2", 3_000L, "p1", "banner", 2.0, "feed", null))
        val none = emptyList<String>()

        assertEquals(3, impressions.countFiltered(null, null, null, none, 0, none, 0))
        assertEquals(2, impressions.countFiltered("s1", null, null, none, 0, none, 0))
        assertEquals(2, impressions.countFiltered(null, null, null, listOf("banner"), 1, none, 0))
        assertEquals(1, impressions.countFiltered(null, null, null, none, 0, listOf("feed"), 1))
        assertEquals(5.0, impressions.sumEcpmFiltered(null, 1_500L, null, none, 0, none, 0), 0.0001)
        // The impression without a duration is left out of the average.
        assertEquals(200.0, impressions.averageDurationFiltered(null, null, null, none, 0, none, 0), 0.0001)

        impressions.updateDuration("i3", 500L)
        assertEquals(600L, impressions.sumDurationFiltered(null, null, null, listOf("banner"), 1, none, 0))

        impressions.deleteOldestByAdType("banner", 1)
        assertEquals(1, impressions.countByAdType("banner"))
        database.close()
    }

    @Test
    fun repositorySumEcpmAddsTheEcpmOfTheImpressions() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SessionStatsDatabase::class.java).build()
        val impressions = database.impressionDao()
        impressions.insertImpression(ImpressionEntity("i1", "s1", 1_000L, "p1", "banner", 1.0, "home", 100L))
        impressions.insertImpression(ImpressionEntity("i2", "s1", 2_000L, "p2", "interstitial", 3.0, null, 300L))

        assertEquals(4.0, ImpressionRepository(impressions).getSumEcpm(emptySet()), 0.0001)
        database.close()
    }
}
