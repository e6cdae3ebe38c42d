package com.weldedor.android.xmediator.core.internal

/**
 * Schedules a reload through its trigger, which waits while the app is in the background or
 * offline. Load retries wait the policy's delay for the attempt; an immediate schedule, or one
 * that only waits for the network, runs as soon as the trigger allows.
 */
internal class RetryLoader(
    private val policy: RetryPolicy,
    delayedTrigger: DelayedTrigger,
) {
    val trigger = delayedTrigger
    var attempts = 0

    fun schedule(listenInternet: Boolean = false, immediate: Boolean = false, action: () -> Unit) {
        val delayMillis = if (immediate || !listenInternet) 0L else policy.delayFor(attempts++)
        trigger.start(delayMillis, action)
    }

    fun resetRetryPolicy() {
        trigger.reset()
        attempts = 0
    }
}
