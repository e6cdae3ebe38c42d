package com.weldedor.android.xmediator.core.internal

/** Tells how the app's last process ended, among the given reasons (all when null or empty). */
internal interface ExitReporter {
    fun getLatestExitInfo(reasons: Set<ExitReason>?): ExitInfo?
}
