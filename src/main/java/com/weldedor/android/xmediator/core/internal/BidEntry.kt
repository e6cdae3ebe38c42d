package com.weldedor.android.xmediator.core.internal

/** A stored waterfall result as the price queries read it back. */
data class BidEntry(
    val ecpm: Float,
    val network: String,
    val sessionCounter: Long,
    val timestamp: Long,
)
