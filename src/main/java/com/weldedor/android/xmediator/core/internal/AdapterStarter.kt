/*
 * Replays the manager's pending fills while holding its pending mutex, so other holders of that
 * lock wait until the replay ends.
 */
package com.weldedor.android.xmediator.core.internal

internal class AdapterStarter(private val adapterManager: AdRepositoryFillerServiceDefault) {

    /**
     * Replays the pending fills under [AdRepositoryFillerServiceDefault.pendingMutex].
     */
    suspend fun start() {
        adapterManager.pendingMutex.withLock("") {
            adapterManager.replayPendingFills()
        }
    }
}
