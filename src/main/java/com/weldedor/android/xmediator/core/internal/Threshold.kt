package com.weldedor.android.xmediator.core.internal

/**
 * How much of an ad must be on screen for it to count as visible.
 */
sealed class Threshold {
    /** At least this many visible pixels. */
    data class Points(val points: Int) : Threshold()

    /** At least this share of the ad's area (0 to 1). */
    data class Ratio(@JvmField val ratio: Double) : Threshold()
}
