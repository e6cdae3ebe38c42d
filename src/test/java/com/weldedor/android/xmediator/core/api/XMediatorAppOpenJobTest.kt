package com.weldedor.android.xmediator.core.api

import com.weldedor.android.xmediator.core.XMediatorJobs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * App-open's filler, started from the init config like the others, asks for its eager
 * placement before the app does; a load no network fills (only AppLovin MAX serves app-open, and it
 * can't load offline) is tried again after the retry policy's wait (1 s), not over and over at once.
 * (Its own class: the retries pause while the app is in the background, as an earlier test's end
 * leaves it.)
 */
@RunWith(RobolectricTestRunner::class)
class XMediatorAppOpenJobTest {

    @Test
    fun appOpenFillerRetriesANoFillAfterThePolicysWait() {
        XMediatorJobs.start("app-key")
        fun tries() = ShadowLog.getLogs().count { "AppOpen)(filler) -> load failure app_open" in it.msg }
        XMediatorJobs.await("app-open's first fill") { tries() > 0 }
        val end = System.currentTimeMillis() + 2500
        XMediatorJobs.await("2.5 s") { System.currentTimeMillis() > end }
        assertTrue("${tries()} tries", tries() in 2..5)
    }
}
