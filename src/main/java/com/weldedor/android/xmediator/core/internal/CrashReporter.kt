package com.weldedor.android.xmediator.core.internal

/** A source of crashes not yet sent in an error report; a crash is sent again until marked reported. */
internal interface CrashReporter {
    suspend fun collectNewCrashes(): List<CrashReport>

    suspend fun markReported(crash: CrashReport)
}
