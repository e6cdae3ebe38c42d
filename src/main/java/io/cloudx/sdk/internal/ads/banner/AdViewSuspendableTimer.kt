package io.cloudx.sdk.internal.ads.banner

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * The banner refresh timer: time counts only while the banner is visible (or the visibility
 * check is bypassed, as after a failed load) and the timer is not paused.
 */
internal class AdViewSuspendableTimer(
    private val bannerVisibility: StateFlow<Boolean?>,
    autoRefreshEnabled: Boolean,
) {
    private val running = MutableStateFlow(autoRefreshEnabled)
    private val bypassVisibility = MutableStateFlow(false)

    val isAutoRefreshEnabled: Boolean get() = running.value

    fun setBypassVisibilityCheck(bypass: Boolean) {
        bypassVisibility.value = bypass
    }

    fun pause() {
        running.value = false
    }

    fun resume() {
        running.value = true
    }

    /** Suspends until [millis] of counting time have passed. */
    suspend fun awaitTimeout(millis: Long) {
        var remaining = millis
        while (remaining > 0) {
            combine(running, bypassVisibility, bannerVisibility) { run, bypass, visible ->
                run && (bypass || visible != false)
            }.first { it }
            val step = minOf(TICK_MS, remaining)
            delay(step)
            remaining -= step
        }
    }

    fun destroy() {
        running.value = false
    }

    private companion object {
        const val TICK_MS = 250L
    }
}
