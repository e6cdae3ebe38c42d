package com.garlano.ituner.ad.stats

import android.app.Application
import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The ad-ratio counters of a session are kept in the preferences the app restores them from. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SessionStatsSaverTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ads", Context.MODE_PRIVATE)
    private val done = Continuation<Unit>(EmptyCoroutineContext) {}

    @Test
    fun sessionEndStoresEveryCounterWithTheLastFiveSessionsCommaJoined() {
        AdStats.totalSuccessfulPlays = 12
        AdStats.totalInterstitials = 5
        AdStats.totalSessions = 4
        AdStats.currentSessionInterstitials = 2
        AdStats.lastFiveSessions = intArrayOf(3, 1, 4, 0, 0)
        AdStats.nextWriteIndex = 3

        SessionStatsSaver(prefs, null, 2).invoke(GlobalScope, done)

        assertEquals(12L, prefs.getLong("pref_ads_ratio_total_successful_plays", -1))
        assertEquals(5L, prefs.getLong("pref_ads_ratio_total_interstitials", -1))
        assertEquals(4L, prefs.getLong("pref_ads_ratio_total_sessions", -1))
        assertEquals(2, prefs.getInt("pref_ads_ratio_current_session_interstitials", -1))
        assertEquals("3,1,4,0,0", prefs.getString("pref_ads_ratio_last_five_sessions", null))
        assertEquals(3, prefs.getInt("pref_ads_ratio_next_write_index", -1))
    }
}
