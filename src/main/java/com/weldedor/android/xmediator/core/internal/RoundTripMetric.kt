/*
 * Holds the round-trip time, total time and path suffix of one request.
 */
package com.weldedor.android.xmediator.core.internal

data class RoundTripMetric(
    val roundTripTime: Long,
    val totalTime: Long,
    val pathSuffix: String,
)
