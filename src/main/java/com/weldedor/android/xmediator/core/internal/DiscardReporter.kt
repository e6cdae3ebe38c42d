package com.weldedor.android.xmediator.core.internal

/**
 * Collects the cached instances that lost to a better price, until the next stats report takes
 * them.
 */
internal interface DiscardReporter {
    fun addDiscarded(discarded: ArrayList<DiscardedCachedInstance>)

    fun getAll(): ArrayList<DiscardedCachedInstance>?
}
