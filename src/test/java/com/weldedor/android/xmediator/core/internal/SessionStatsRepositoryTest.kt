package com.weldedor.android.xmediator.core.internal

import androidx.room.Room
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A session's segmentation stats: impressions and closes add up per ad type, and the reports sum the sessions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionStatsRepositoryTest {

    @Test
    fun impressionsAndClosesAddUpInTheSessionAndLifetimeReports() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SessionStatsDatabase::class.java).build()
        val repository = SessionStatsRepository(database.sessionDao())
        val first = SessionInfo("s1", 1_000L, 0L, 0L)
        val second = SessionInfo("s2", 5_000L, 0L, 0L)
        repository.loadWaterfall(first)
        repository.loadWaterfall(second)

        repository.requestAdWithFloat(first, AdType.BANNER, 1.5f)
        repository.requestAdWithFloat(first, AdType.BANNER, 0.5f)
        repository.requestAdWithFloat(first, AdType.INTERSTITIAL, 4f)
        repository.requestAdWithDelay(first, AdType.INTERSTITIAL, 3_000L)
        repository.requestAdWithFloat(second, AdType.REWARDED, 8f)
        // The durations update blocks its thread, so it runs off the main thread as in the SDK.
        withContext(Dispatchers.IO) { repository.clearSession(SessionInfo("s1", 1_000L, 60_000L, 90_000L)) }

        val session = repository.fetchConfig("s1")!!
        assertEquals(1, session.sessionCount)
        assertEquals(2, session.bannerImpressions)
        assertEquals(2.0, session.sumBannerEcpm, 0.0001)
        assertEquals(1, session.interstitialCloses)
        assertEquals(3_000L, session.sumInterstitialDuration)
        assertEquals(60_000L, session.activeTime)

        val lifetime = repository.fetchAll()!!
        assertEquals(2, lifetime.sessionCount)
        assertEquals(1, lifetime.rewardedImpressions)
        // Only the second session started in this range.
        assertEquals(1, repository.reportTiming(4_000L, 6_000L)!!.sessionCount)
        assertEquals(listOf("s1"), repository.getRecentSessionIds("s2", 5))
        database.close()
    }
}
