package com.weldedor.android.xmediator.core.internal

/** The SDK's clocks: the wall clock that stamps stored bids, and the clock source of the providers. */
internal object TimeUtils {
    val timestampProvider: TimeProvider = TimeProvider()

    @JvmStatic
    fun createClockSource(): SystemClock2 = SystemClock2()
}
