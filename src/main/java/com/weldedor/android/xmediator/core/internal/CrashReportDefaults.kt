package com.weldedor.android.xmediator.core.internal

/** What a native crash report carries where the crash itself tells nothing: no A/B tests. */
internal object CrashReportDefaults {
    val defaultItems: List<AbTestSource> = emptyList()
}
