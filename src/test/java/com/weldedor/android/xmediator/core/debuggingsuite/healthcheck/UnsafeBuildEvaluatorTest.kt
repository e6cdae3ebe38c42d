package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer.BuildChecker
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer.BuildEnvironment
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.InitStartedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueSeverity
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.analyzer.UnsafeBuildEvaluator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Health check: an init with the test or verbose flag is an issue, graver in a release build. */
class UnsafeBuildEvaluatorTest {

    private fun init(test: Boolean, verbose: Boolean) =
        InitStartedEvent(0L, SdkInterface.Simplified, test, verbose, null, "app-key", false)

    private fun evaluator(environment: BuildEnvironment) = UnsafeBuildEvaluator(object : BuildChecker {
        override fun getEnvironment() = environment
    })

    @Test
    fun flagsOfTheLastInitDecideTheIssue() {
        val release = evaluator(BuildEnvironment.RELEASE)
        assertNull(release.evaluate(listOf(init(test = true, verbose = false), init(test = false, verbose = false))))

        val critical = release.evaluate(listOf(init(test = true, verbose = true)))!!
        assertEquals(HealthCheckIssueSeverity.CRITICAL, critical.severity)
        assertEquals("Release Build with test and verbose flags", critical.title)
        assertEquals(HealthCheckIssueSeverity.WARNING, release.evaluate(listOf(init(test = false, verbose = true)))!!.severity)
        assertEquals(HealthCheckIssueSeverity.INFO, evaluator(BuildEnvironment.DEBUG).evaluate(listOf(init(test = true, verbose = false)))!!.severity)
    }
}
