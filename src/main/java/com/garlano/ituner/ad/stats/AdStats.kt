package com.garlano.ituner.ad.stats

/**
 * Ad ratio counters of this install, restored from the preferences at start (AppContext) and
 * written back by SessionStatsSaver.
 */
object AdStats {
    @JvmField var totalSuccessfulPlays: Long = 0L
    @JvmField var totalInterstitials: Long = 0L
    @JvmField var totalSessions: Long = 0L
    @JvmField var currentSessionInterstitials: Int = 0

    /** Interstitials of the last five sessions, a ring buffer written at nextWriteIndex. */
    @JvmField val defaultLastFiveSessions: IntArray = IntArray(5)
    @JvmField var lastFiveSessions: IntArray = defaultLastFiveSessions

    /** -1 until the first finished session is stored. */
    @JvmField var nextWriteIndex: Int = -1
}
