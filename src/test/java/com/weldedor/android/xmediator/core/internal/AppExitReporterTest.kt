package com.weldedor.android.xmediator.core.internal

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

/** Crash reporting at init: how the app's last process ended, read from the system's exit history. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AppExitReporterTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun addExit(reason: Int, timestamp: Long) {
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).addApplicationExitInfo(
            ApplicationExitInfoBuilder.newBuilder().setProcessName(app.packageName)
                .setReason(reason).setTimestamp(timestamp).setDescription("exit at $timestamp").build()
        )
    }

    @Test
    fun latestExitAmongTheAskedReasonsIsReportedAndKept() {
        addExit(ApplicationExitInfo.REASON_CRASH, 1_000L)
        addExit(ApplicationExitInfo.REASON_ANR, 2_000L)

        val latest = AppExitReporter(app).getLatestExitInfo(null)!!
        assertEquals(ExitReason.ANR, latest.reason)
        assertEquals(2_000L, latest.timestamp)

        val reporter = AppExitReporter(app)
        assertEquals(ExitReason.CRASH, reporter.getLatestExitInfo(setOf(ExitReason.CRASH))!!.reason)
        // The first lookup is cached whatever reasons a later call asks for.
        assertEquals(ExitReason.CRASH, reporter.getLatestExitInfo(setOf(ExitReason.ANR))!!.reason)
    }

    @Test
    fun noMatchingExitGivesTheEmptyEntry() {
        addExit(ApplicationExitInfo.REASON_CRASH, 1_000L)

        val info = AppExitReporter(app).getLatestExitInfo(setOf(ExitReason.LOW_MEMORY))!!
        assertEquals(ExitReason.EMPTY, info.reason)
        assertEquals(0L, info.timestamp)
    }
}
