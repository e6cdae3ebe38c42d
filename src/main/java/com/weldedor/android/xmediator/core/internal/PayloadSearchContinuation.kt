/*
 * Waits on the retry policy's connectivity gate, then builds a lookup query from the request and
 * any persisted network-state entries, and returns what settings.find yields.
 */
package com.weldedor.android.xmediator.core.internal

class PayloadSearchContinuation(
    private val source: InitRetryPolicy,
    private val request: InitRequest,
) {
    suspend operator fun invoke(): Any? {
        source.awaitConnectivityGate()
        return with(source) {
            // With no network state, entries is null.
            val entries = networkState?.snapshot()?.let { snapshot -> PersistedEntries(snapshot.items.map { item -> UserContextItemDto(item.encoding, item.version, item.hash, item.data) }) }
            val query = LookupQuery.from(request, entries)
            settings.find(query)
        }
    }
}
