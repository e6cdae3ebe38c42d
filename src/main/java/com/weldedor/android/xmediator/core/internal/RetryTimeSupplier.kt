package com.weldedor.android.xmediator.core.internal

/**
 * The wait before failed or unfilled placements are retried, from a [RetryPolicy]. The wait runs
 * from the last failed fill; [reset] starts over.
 */
internal abstract class RetryTimeSupplier(protected val policy: RetryPolicy) {
    protected var attempt = 0
    private var failedAt: Long? = null

    fun nextDelay(): Long = policy.delayFor(attempt)

    open fun onFillFailed() {
        failedAt = System.currentTimeMillis()
    }

    /** Back to the first delay, waited from now: a placement picked after a reset waits it out. */
    fun reset() {
        attempt = 0
        failedAt = System.currentTimeMillis()
    }

    /** Milliseconds left until a retry is due; 0 when none is pending. */
    fun remaining(): Long = failedAt?.let { (it + nextDelay() - System.currentTimeMillis()).coerceAtLeast(0L) } ?: 0L
}

/** Always waits the policy's first delay. */
internal class FixedRetryTimeSupplier(policy: RetryPolicy) : RetryTimeSupplier(policy)

/** Each failed fill grows the wait by the policy's multiplier, up to its last step. */
internal class IncrementalRetryTimeSupplier(policy: RetryPolicy) : RetryTimeSupplier(policy) {
    override fun onFillFailed() {
        super.onFillFailed()
        attempt++
    }
}
