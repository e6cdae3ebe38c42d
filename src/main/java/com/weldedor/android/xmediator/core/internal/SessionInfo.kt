/*
 * Holds a session's id, start date, and active and total durations.
 */
package com.weldedor.android.xmediator.core.internal

internal data class SessionInfo(
    val id: String,
    val startDate: Long,
    val activeDuration: Long,
    val totalDuration: Long
)
