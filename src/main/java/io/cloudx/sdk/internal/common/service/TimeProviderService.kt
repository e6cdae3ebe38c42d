package io.cloudx.sdk.internal.common.service

import android.os.SystemClock

/** Monotonic time for measuring durations. */
internal class TimeProviderService {
    fun uptimeMillis(): Long = SystemClock.uptimeMillis()
}
