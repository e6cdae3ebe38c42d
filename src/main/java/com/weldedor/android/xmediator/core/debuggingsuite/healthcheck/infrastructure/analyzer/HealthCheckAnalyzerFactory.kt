package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.analyzer

import android.content.Context
import android.content.pm.ApplicationInfo
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer.BuildChecker
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer.BuildEnvironment
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer.CheckEvaluator
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.HealthCheckEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState
import com.weldedor.android.xmediator.core.internal.PluginConfig

/** Builds the analyzer that runs every health-check rule over the recorded events. */
class HealthCheckAnalyzerFactory(private val pluginConfig: PluginConfig) {

    fun create(applicationContext: Context): HealthCheckAnalyzer =
        HealthCheckAnalyzer(listOf(UnsafeBuildEvaluator(DebuggableFlagBuildChecker(applicationContext))))
}

/** Runs each rule; the issues are those the rules found. */
class HealthCheckAnalyzer internal constructor(private val evaluators: List<CheckEvaluator>) {
    fun analyze(events: List<HealthCheckEvent>): List<HealthCheckIssueState> =
        evaluators.mapNotNull { it.evaluate(events) }
}

/** A debuggable app is a debug build. */
internal class DebuggableFlagBuildChecker(private val context: Context) : BuildChecker {
    override fun getEnvironment(): BuildEnvironment =
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) BuildEnvironment.DEBUG else BuildEnvironment.RELEASE
}
