package com.weldedor.android.xmediator.core.internal

/**
 * Whether a placement's ad reloads by itself: off, or every intervalMillis at most maxCount times.
 */
sealed class AutoRefreshPolicy {
    object Disabled : AutoRefreshPolicy()

    data class Enabled(val intervalMillis: Long, val maxCount: Long) : AutoRefreshPolicy()
}
