package com.weldedor.android.xmediator.core.internal

/** Time an impression state has lasted, counted in steps of [interval] up to [threshold]. */
class ImpressionTimer(val threshold: Long, val interval: Long) {
    var elapsed: Long = 0L
}
