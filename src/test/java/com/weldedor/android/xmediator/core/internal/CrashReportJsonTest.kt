package com.weldedor.android.xmediator.core.internal

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A crash report as the error store writes it to its file and reads it back. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class CrashReportJsonTest {

    @Test
    fun togglesSurviveTheRoundTripThroughTheStoredText() {
        val report = CrashReport("id-1", "crash", 42L, "core", "boom", 3, "at x", setOf("a", "b"), null)

        val stored = CrashReportJson.toJson(report).toString()
        val read = CrashReportJson.fromJson(JSONObject(stored), 0L)

        assertEquals(setOf("a", "b"), read.toggles)
    }
}
