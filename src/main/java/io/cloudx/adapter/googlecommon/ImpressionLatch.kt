package io.cloudx.adapter.googlecommon

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One impression per ad: the paid (ILRD) event and the fallback timer race for it; the first to
 * [win] emits, the other does nothing.
 */
class ImpressionLatch(
    private val scope: CoroutineScope,
    private val graceMs: Long,
) {
    private val won = AtomicBoolean(false)
    private var fallback: Job? = null

    /** True for the first caller only. */
    fun win(): Boolean = won.compareAndSet(false, true)

    /** Runs [block] after the grace time unless the impression was won before. */
    fun scheduleFallback(block: () -> Unit) {
        fallback?.cancel()
        fallback = scope.launch {
            delay(graceMs)
            if (win()) block()
        }
    }

    fun cancel() {
        fallback?.cancel()
        fallback = null
    }
}
