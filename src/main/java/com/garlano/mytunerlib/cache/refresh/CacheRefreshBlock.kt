package com.garlano.mytunerlib.cache.refresh

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Refreshes the cache unless a refresh is already running.
 * While the newest cached item is younger than [syncTimeoutMs], [client] receives null;
 * otherwise it receives the result of a fetch bounded by [syncTimeoutMs].
 */
internal suspend fun CacheRefreshBlock(
    refreshMutex: Mutex,
    manager: NotificationManager2,
    syncTimeoutMs: Long,
    client: ManagerTask,
    syncContext: LocationTransformer,
    batchSize: Int
) {
    // When the mutex is already held, the call returns at once and never invokes client, so events
    // arriving during a refresh are dropped, not queued.
    if (!refreshMutex.isLocked) {
        refreshMutex.withLock {
            val localSnapshot = manager.repository.dao.getItems(1)
                .maxByOrNull { it.timestamp }

            // For example, with syncTimeoutMs 60000, an item 59000 ms old skips the fetch.
            val isFresh = localSnapshot != null &&
                    System.currentTimeMillis() - localSnapshot.timestamp < syncTimeoutMs

            // A fetch that runs past syncTimeoutMs also gives null, so client sees the same value
            // for a timeout as for a fresh cache.
            val rawResult = if (isFresh) null else
                withTimeoutOrNull(syncTimeoutMs, LocationFetcher(syncContext, batchSize, syncTimeoutMs, null))

            client.invoke(rawResult)
        }
    }
}
