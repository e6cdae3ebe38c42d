package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.analyzer

/** Whether the app runs as a debug or a release build. */
enum class BuildEnvironment { DEBUG, RELEASE }

internal interface BuildChecker {
    fun getEnvironment(): BuildEnvironment
}
