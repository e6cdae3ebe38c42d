/*
 * Turns the most recent InitStartedEvent into an issue when its test or verbose flag is on, and
 * returns null otherwise. The build environment is read from buildChecker only after a flag is
 * found, and it decides the title, the message and the severity. Which flags are set decides the
 * wording and the evidence entries. Only the last InitStartedEvent in the list counts, so an
 * earlier event with flags on yields no issue if a later one has both flags off.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.analyzer

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer.BuildChecker
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer.BuildEnvironment
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer.CheckEvaluator
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.HealthCheckEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.InitStartedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueEvidence
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueSeverity
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState

internal class UnsafeBuildEvaluator(
    private val buildChecker: BuildChecker
): CheckEvaluator {
    /**
     * Reused as the id of the returned HealthCheckIssueState.
     */
    override val id: String = "build_with_debug_flags"

    /**
     * Returns null when the list holds no InitStartedEvent, or when the latest one has both flags
     * false.
     */
    override fun evaluate(events: List<HealthCheckEvent>): HealthCheckIssueState? {
        // Check for test or verbose flags in InitStartedEvent (take latest)
        val flags = events
            .filterIsInstance<InitStartedEvent>()
            .lastOrNull()
            ?.let { it.testMode to it.verboseMode }

        // If any flag is enabled, return an issue with severity based on environment
        if (flags != null && (flags.first || flags.second)) {
            // Reached only when at least one flag is on, so the environment is never queried for
            // clean runs.
            val environment = buildChecker.getEnvironment()

            // Build descriptive flag string based on which flags are enabled
            val flagDescription = when {
                flags.first && flags.second -> "test and verbose flags"
                flags.first -> "test flag"
                flags.second -> "verbose flag"
                else -> "no flag"
            }

            val message = when (environment) {
                BuildEnvironment.DEBUG -> "Debug build running with $flagDescription enabled. Remember to disable before store submission."
                BuildEnvironment.RELEASE -> "Build running with $flagDescription enabled. Disable $flagDescription before store submission."
            }

            // DEBUG is always INFO. In RELEASE, any case with the test flag (alone or with
            // verbose) is CRITICAL, and verbose alone is WARNING.
            val severity = when (environment) {
                BuildEnvironment.DEBUG -> HealthCheckIssueSeverity.INFO
                BuildEnvironment.RELEASE -> if (flags.first) {
                    HealthCheckIssueSeverity.CRITICAL
                } else {
                    HealthCheckIssueSeverity.WARNING
                }
            }

            // The environment name is always present, and a flag key is added only when that flag
            // is on. For example, RELEASE with both flags gives three entries.
            val evidenceMap = buildMap<String, Any> {
                put("environment", environment.name)
                if (flags.first) put("flag_test", "enabled")
                if (flags.second) put("flag_verbose", "enabled")
            }

            // The evidence list holds a single entry with count 1, built from the latest event
            // only.
            return HealthCheckIssueState(
                id = id,
                severity = severity,
                title = when (environment) {
                    BuildEnvironment.DEBUG -> "Build with $flagDescription"
                    BuildEnvironment.RELEASE -> "Release Build with $flagDescription"
                },
                description = message,
                evidence = listOf(
                    HealthCheckIssueEvidence(
                        count = 1,
                        info = evidenceMap
                    )
                )
            )
        }

        return null
    }

    companion object
}
