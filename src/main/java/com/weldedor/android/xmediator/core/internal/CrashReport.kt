package com.weldedor.android.xmediator.core.internal

/**
 * One crash or ANR kept for the error report: when and where it happened, with the toggles and
 * A/B tests that were active then.
 */
data class CrashReport(
    @JvmField val id: String,
    @JvmField val type: String,
    @JvmField val timestampSeconds: Long,
    @JvmField val component: String?,
    @JvmField val message: String?,
    @JvmField val threadsCount: Int?,
    @JvmField val stacktrace: String?,
    @JvmField val toggles: Set<String>,
    @JvmField val abTests: List<AbTestSource>?,
)
