/*
 * Keeps the cache of a NotificationManager2 up to date, either with a single refresh or in a
 * long-running loop. In the loop, the gate and tracker flows are merged, and each event starts
 * CacheRefreshBlock. All events share one Mutex, so an event that arrives while a refresh is
 * running is skipped rather than queued.
 */
package com.garlano.mytunerlib.cache.refresh

import com.garlano.ituner.media.service2.dependencies.metadata.TransformingFlow
import com.garlano.mytunerlib.common.FlowCompletionBlock
import com.garlano.mytunerlib.events.SyncEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.d0
import kotlinx.coroutines.flow.u
import kotlinx.coroutines.sync.Mutex

/**
 * Playback-sync task for [NotificationManager2]: mode 0 refreshes once,
 * any other mode keeps the cache refreshed from the merged source flows.
 */
internal class PlaybackSyncTask(private val manager: NotificationManager2, private val mode: Int) {

    suspend fun run() {
        // Mode 0 makes one refresh and returns without building any flows.
        if (mode == 0) {
            manager.refresh()
            return
        }
        val cfg = manager.config
        val batchSize = cfg.batchSize
        val timeoutMs = cfg.syncTimeoutMs

        val gate        = LifecycleWaiter(manager, 0)
        val trackerCtx  = LocationTransformer(manager, 0)
        val syncContext = LocationTransformer(manager, 1)
        val client      = ManagerTask(manager, null, 1)

        // If this check on the timeout fails, run returns without collecting anything.
        if (org.chromium.support_lib_boundary.util.b.q(timeoutMs)) {
            // A new Mutex is created for each run, so separate runs never block each other.
            val refreshMutex = Mutex()
            val merged = u.p(u.A(gate(), trackerCtx(10475L)))
            val source = coil.compose.p_2(merged, 5)
            val refreshing = TransformingFlow(9, source) { _: SyncEvent ->
                CacheRefreshBlock(refreshMutex, manager, timeoutMs, client, syncContext, batchSize)
            }
            // collect suspends until the chained flow completes or the caller is cancelled.
            d0(refreshing, FlowCompletionBlock(3, 2, null)).collect()
        }
    }
}
