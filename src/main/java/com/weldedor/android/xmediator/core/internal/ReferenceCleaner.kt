package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runInterruptible

/**
 * remove() blocks, but it only runs inside runInterruptible.
 */
@Suppress("BlockingMethodInNonBlockingContext")
internal class ReferenceCleaner(private val owner: GcTracker) {

    /**
     * Loops until the scope is inactive. remove() blocks the calling thread between references.
     */
    suspend fun CoroutineScope.removeReferences() {
        try {
            while (isActive) {
                // Waits for the next collected reference; cancellation interrupts the wait.
                val reference = runInterruptible { owner.referenceQueue.remove() }
                // References not in trackedAds are skipped without a callback.
                val cleared = owner.trackedAds.remove(reference) ?: continue
                // Failures of the clean-up callback are ignored.
                runCatching { owner.onCleared(cleared) }
            }
        } catch (e: InterruptedException) {
            // Interrupted while waiting: stop cleaning.
        }
    }
}
