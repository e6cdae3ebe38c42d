package com.weldedor.android.xmediator.core.internal

/** A new session's row of segmentation stats: its id, start and durations; its counters start at 0. */
data class SessionRecord(
    val sessionId: String,
    val startDate: Long,
    val activeDuration: Long,
    val totalDuration: Long,
)
