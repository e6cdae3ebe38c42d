package com.garlano.ituner.media.service2.dependencies.timestatistics

import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.usagetracker.UsageTracker

/**
 * Listening time of the current play (MediaService2 builds it as the play time counter):
 * PlaybackController starts the clock on a successful play and adds the span to the played-time
 * counters when playback is released, reporting the 5 h and 10 h milestones to [timeStatisticsUtils].
 * [playWhenReady] and [stateIndex] hold the pending start while audio focus and the stream are
 * settled.
 */
class TimeStatistics(
    val usageTracker: UsageTracker,
    val timeStatisticsUtils: AnalyticsManager
) {
    /** Seconds since the epoch when the current play started; 0 when none is being timed. */
    var startedAt: Long = 0L
    var playWhenReady: Boolean = false
    var stateIndex: Int = 0
}
