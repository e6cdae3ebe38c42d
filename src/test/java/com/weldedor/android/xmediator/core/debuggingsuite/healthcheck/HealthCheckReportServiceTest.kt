package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report.DefaultHealthCheckReportService
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueSeverity
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState
import com.weldedor.android.xmediator.core.internal.TimeProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** Health check: when a report is published, by critical change and cooldown. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class HealthCheckReportServiceTest {

    private val clock = object : TimeProvider() {
        var now = 1_000L
        override fun millis() = now
    }
    private val service = DefaultHealthCheckReportService(clock, cooldownMillis = 60_000L)

    private fun issue(id: String, severity: HealthCheckIssueSeverity) =
        HealthCheckIssueState(id, severity, "title $id", "description $id", emptyList())

    private fun ready(vararg issues: HealthCheckIssueState) = HealthCheckState.Ready(issues.associateBy { it.id })

    private fun reports() = ShadowLog.getLogs().filter { it.msg.startsWith("[HealthCheckReport] ") }
        .map { JSONObject(it.msg.removePrefix("[HealthCheckReport] ")) }

    @Test
    fun criticalChangesPublishAtOnceOtherChangesWaitForTheCooldown() {
        service.autoPublishIfNeeded(ready(issue("a", HealthCheckIssueSeverity.CRITICAL)))
        assertEquals(1, reports().size)
        // The same issues again: never republished.
        clock.now += 120_000L
        service.autoPublishIfNeeded(ready(issue("a", HealthCheckIssueSeverity.CRITICAL)))
        assertEquals(1, reports().size)

        // A new warning inside the cooldown is held back; after the cooldown it is published.
        service.autoPublishIfNeeded(ready(issue("a", HealthCheckIssueSeverity.CRITICAL), issue("b", HealthCheckIssueSeverity.WARNING)))
        assertEquals(2, reports().size)
        clock.now += 10_000L
        service.autoPublishIfNeeded(ready(issue("a", HealthCheckIssueSeverity.CRITICAL), issue("b", HealthCheckIssueSeverity.WARNING), issue("c", HealthCheckIssueSeverity.INFO)))
        assertEquals(2, reports().size)
        clock.now += 60_000L
        service.autoPublishIfNeeded(ready(issue("a", HealthCheckIssueSeverity.CRITICAL), issue("b", HealthCheckIssueSeverity.WARNING), issue("c", HealthCheckIssueSeverity.INFO)))
        assertEquals(3, reports().size)

        // The critical issue clearing is a critical change: published even inside the cooldown.
        clock.now += 1_000L
        service.autoPublishIfNeeded(HealthCheckState.InitFailed(emptyMap()))
        val last = reports().last()
        assertEquals(4, reports().size)
        assertEquals("InitFailed", last.getString("gate_state"))
    }
}
