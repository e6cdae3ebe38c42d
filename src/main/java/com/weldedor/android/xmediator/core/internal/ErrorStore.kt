package com.weldedor.android.xmediator.core.internal

/** Where crash and ANR reports wait until an error report has sent them. */
interface ErrorStore {
    fun save(crashReport: CrashReport)

    fun loadAll(): List<CrashReport>

    fun delete2(crashReport: CrashReport)
}
