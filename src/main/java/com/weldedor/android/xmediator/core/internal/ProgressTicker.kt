package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * This Ticker allows to trigger a `callback` while it is working, it will step every X millis and call the `callback` passing
 * the lapsed millis since it was triggered.
 */
internal class ProgressTicker(
    private val delayMillis: Long,
    private val owner: TimerState,
) {
    suspend fun CoroutineScope.tick() {
        // The first callback uses this instance's delayMillis. Later ones use owner.delayMillis,
        // checked every 100 ms.
        delay(delayMillis)
        owner.callback?.invoke(delayMillis)

        var millisLapsed = 0L
        while (isActive) {
            delay(TICK_INTERVAL_MILLIS)
            millisLapsed += TICK_INTERVAL_MILLIS

            // Fires on the first tick at or past the target. For example, owner.delayMillis 250
            // fires at 300 and passes 300.
            if (millisLapsed >= owner.delayMillis) {
                owner.callback?.invoke(millisLapsed)
                millisLapsed = 0L
            }
        }
    }

    private companion object {
        const val TICK_INTERVAL_MILLIS = 100L
    }
}
